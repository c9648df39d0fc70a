/*
 * Stand-in for the Pili player SDK (com.pili.pldroid.player), which no public registry serves.
 * Only the members this app calls. A device stand-in: it plays no picture and no sound, but it
 * reads the clip's length (and frame size) from the MP4 header at the given path or URL and
 * reports prepared, progress, seek and completion on that clock, or the error the source gives.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.view.TextureView;

/**
 * The video view drawn into a TextureView, whose getBitmap() gives the current frame (none here).
 */
public class PLVideoTextureView extends VideoSurface {
	private final TextureView textureView;

	public PLVideoTextureView(Context context) {
		super(context);
		textureView = new TextureView(context);
		addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public TextureView getTextureView() {
		return textureView;
	}
}
