package com.gardenix.common.chat;

/**
 * Reports whether sending a goods card succeeded, with its result text.
 */
public interface MessageManager$ManagerSendListener {
    void finish(boolean success, String result);
}
