/*
 * Builds a timed wait and notify from one flag per waiter: waitEx queues a flag and polls it each
 * millisecond, while notifyEx or notifyAllEx clear queued flags to release waiters.
 */
package org.eclipse.paho.client.mqttv3.internal;

import java.util.ArrayList;
import java.util.Iterator;

public class ObjectEx {
	public ArrayList mWaitObjs = new ArrayList();

	public void notifyAllEx() {
		synchronized (mWaitObjs) {
			Iterator it = mWaitObjs.iterator();
			for (; it.hasNext();) {
				WaitObj wo = (WaitObj) it.next();
				wo.wait = false;
			}
			mWaitObjs.clear();
		}
	}

	public void notifyEx() {
		synchronized (mWaitObjs) {
			if (mWaitObjs.size() > 0) {
				// Taking index 0 releases the oldest waiter first.
				WaitObj wo = (WaitObj) mWaitObjs.remove(0);
				wo.wait = false;
			}
		}
	}

	public void waitEx(long timeout) {
		WaitObj waitObj = new WaitObj();
		waitObj.wait = true;
		synchronized (mWaitObjs) {
			mWaitObjs.add(waitObj);
		}

		long begin = System.currentTimeMillis();
		// Poll every millisecond until notified, interrupted or timed out
		for (; waitObj.wait;) {
			try {
				synchronized (this) {
					wait(1);
				}
				long end = System.currentTimeMillis();
				// A timeout of zero or less ends the loop after the first one-millisecond poll.
				if (end - begin >= timeout)
					break;
			} catch (InterruptedException e) {
				break;
			}
		}
		synchronized (mWaitObjs) {
			// This dequeues the flag after a timeout or interrupt; a notified flag is already
			// gone.
			mWaitObjs.remove(waitObj);
		}
	}

	class WaitObj {
		boolean wait;

		WaitObj() {
			wait = false;
		}
	}
}
