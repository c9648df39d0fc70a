package com.gardenix.Yue;

class WorkItem {

    // 1: run once, 2: run repeatedly at the given interval
    public int state;

    public Runnable task;
    public int interval;
    public int elapsed = 0;

}
