package cn.garmevio.pocochat;

/**
 * ChooseMoreList holds one of these, set through setOnItemChooseListener.
 */
public interface ChooseMoreList$OnItemChooseListener {
	void onItemChoose(int id);

}
