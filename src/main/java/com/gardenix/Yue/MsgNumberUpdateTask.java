/*
 * Stores a new unread count in BottomNavigationBar's static field and then pushes it to each bar
 * in the static instances list.
 */
package com.gardenix.Yue;

import java.util.ArrayList;

class MsgNumberUpdateTask implements Runnable {

    private final int number;

    MsgNumberUpdateTask(int number) {
        this.number = number;
    }

    @Override
    public void run() {
        BottomNavigationBar.msgNumber = number;
        // The cast takes the static instances list to hold only BottomNavigationBar objects.
        for (BottomNavigationBar bar : (ArrayList<BottomNavigationBar>) BottomNavigationBar.instances) {
            bar.setNumber(number);
        }
    }
}
