/*
 * Stand-in for the Pili player SDK (com.pili.pldroid.player), which no public registry serves.
 * Only the members this app calls. A device stand-in: it plays no picture and no sound, but it
 * reads the clip's length (and frame size) from the MP4 header at the given path or URL and
 * reports prepared, progress, seek and completion on that clock, or the error the source gives.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;

/**
 * The video view for older systems (a SurfaceView in the real SDK).
 */
public class PLVideoView extends VideoSurface {
	public PLVideoView(Context context) {
		super(context);
	}
}
