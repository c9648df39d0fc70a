package cn.garmevio.pocochat;

import com.gardenix.emoji.EmojiInfo;

/**
 * EmojiPage holds one of these, set through setOnItemChooseListener.
 */
public interface EmojiPage$OnItemChooseListener {
	void onClickDel();
	void onItemChoose(EmojiInfo info);

}
