/*
 * Callback receiving a payment's result action, external order id and error message.
 */
package com.torsator.sdk;

public interface OnPayFinishListener {
  public void onPayFinish(int resultAction, String outOrderId, String errMsg);
}
