/*
 * Binder stub for the IPushMsgClient interface that adds nothing beyond the generated Stub.
 */
package com.gardenix.common.mqttchat;

class PushMsgClientStub extends IPushMsgClient.Stub {
}
