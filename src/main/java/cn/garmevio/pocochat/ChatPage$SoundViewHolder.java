package cn.garmevio.pocochat;

import android.view.View;
import android.widget.TextView;

/**
 * Holds a voice row's duration label and play icon.
 */
public class ChatPage$SoundViewHolder {
    TextView durationView;
    View playIcon;
    final ChatPage page;

    public ChatPage$SoundViewHolder(ChatPage mPage){
        this.page = mPage;
    }
}
