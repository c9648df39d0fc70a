package cn.garmevio.pocochat;

import android.view.View;
import android.widget.ImageView;

/**
 * Holds a message row's root, avatar and an optional extra image. markMessageRead shows the row
 * again through rootView.
 */
public class ChatPage$ReworkViewHolder {
    final ChatPage page;
    View rootView;
    ImageView avatarView;
    ImageView extraView;

    public ChatPage$ReworkViewHolder(ChatPage aPage){
        this.page = aPage;
    }

    public ChatPage$ReworkViewHolder(ChatPage aPage,View root,ImageView avatar){
        this.page = aPage;
        this.rootView = root;
        this.avatarView = avatar;
    }

    public ChatPage$ReworkViewHolder(ChatPage amPage, View root, ImageView avatar, ImageView bgImage){
        this.page = amPage;
        this.rootView = root;
        this.avatarView = avatar;
        this.extraView = bgImage;
    }
}
