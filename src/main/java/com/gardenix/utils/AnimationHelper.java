/*
 * Builds ready-to-run view animations: sliding a view down into place from one height above
 * itself, sliding it up out of view, and fading it out. Each animation is wrapped in its own
 * AnimationSet.
 */
package com.gardenix.utils;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

	public static AnimationSet inFromTopAnimation(int duration) {
		AnimationSet set = new AnimationSet(true);
		// The offsets are fractions of the view's own size. Y runs from -1.0, one full height
		// above, to 0.0, its laid-out place, and X stays at 0.
		Animation inFromTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		inFromTop.setDuration(duration);
		inFromTop.setInterpolator(new AccelerateInterpolator());

		set.setFillAfter(true);
		set.addAnimation(inFromTop);
		return set;
	}

	public static AnimationSet outToTopAnimation(int duration) {
		AnimationSet set = new AnimationSet(true);
		// Y moves from 0.0 to -1.0, so the view ends exactly one height above where it is laid
		// out.
		Animation outtoTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		outtoTop.setDuration(duration);
		outtoTop.setInterpolator(new AccelerateInterpolator());

		// Fill-after keeps the view at the raised end position, so a view slid out stays hidden
		// instead of snapping back.
		set.setFillAfter(true);
		set.addAnimation(outtoTop);
		return set;
	}

    public static AnimationSet AlphaAnimation(int duration)
    {
        AnimationSet set = new AnimationSet(true);
        // Opacity runs from 1 to 0. There is no fill-after here, so the view is drawn fully opaque
        // again once the animation ends.
        AlphaAnimation alpha = new AlphaAnimation(1,0);
        alpha.setDuration(duration);
        set.addAnimation(alpha);
        return set;
    }
}
