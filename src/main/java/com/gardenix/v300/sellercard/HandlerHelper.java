/*
 * Handler that keeps a soft reference to an owner object and only posts runnables while that
 * object is still reachable; otherwise postRunnable and postDelayedRunnable return false.
 * removeCallbacksAndMessagesOnClose with a null token also drops the reference, so later posts are
 * refused.
 */
package com.gardenix.v300.sellercard;

import android.os.Handler;

import java.lang.ref.SoftReference;

public class HandlerHelper extends Handler {

	private SoftReference referent;

	private boolean hasReferent() {
		return this.referent.get() != null;
	}

	public Object getEntry() {
		return referent != null ? referent.get() : null;
	}

	public boolean postDelayedRunnable(Runnable r, long delay) {
		if (hasReferent()) {
			return super.postDelayed(r, delay);
		} else {
			return false;
		}
	}

	public boolean postRunnable(Runnable r) {

		if (hasReferent()) {
			return super.post(r);
		} else {
			return false;
		}
	}

	public HandlerHelper(Object obj) {
		referent = new SoftReference(obj);
	}

	public void removeCallbacksAndMessagesOnClose(Object token) {
		// A null token both clears the owner reference and removes every queued callback and
		// message.
		if (referent != null && token == null) {
			referent.clear();
		}

		super.removeCallbacksAndMessages(token);
	}

}
