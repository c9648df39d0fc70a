package com.gardenix.Yue;

import java.util.ArrayList;

public class WorkThread {
	public static final int TYPE_RUNONCE = 1;
	public static final int TYPE_CYCLE = 2;
	
	
	static ArrayList workQueue = new ArrayList();
	static boolean workerStarted = false;
	private static Runnable workerRunnable = new WorkThreadLoop();
	
	private static void enqueue(WorkItem item) {
		synchronized (workQueue) {
			int size = workQueue.size();
			for (int i=0; i<size; ++i) {
				WorkItem workItem = (WorkItem) workQueue.get(i);
				if (workItem.task == item.task) {
					return;
				}
			}
			workQueue.add(item);
			if (workerStarted == false) {
				workerStarted = true;
				new Thread(workerRunnable).start();
			}
		}
	}
	public static void addWork(Runnable task, int interval) {
		WorkItem item = new WorkItem();
		item.interval = interval;
		item.task = task;
		item.state = TYPE_CYCLE;
		enqueue(item);
	}
	public static void postWork(Runnable task) {
		WorkItem item = new WorkItem();
		item.task = task;
		item.state = TYPE_RUNONCE;
		enqueue(item);
	}
	
	public static void removeAllWork() {
		synchronized (workQueue) {
			workQueue.clear();
		}
	}
	public static void removeWork(Runnable task) {
		synchronized (workQueue) {
			int size = workQueue.size();
			for (int i=0; i<size; ++i) {
				WorkItem workItem = (WorkItem) workQueue.get(i);
				if (workItem.task == task) {
					workQueue.remove(i);
					--i;
					--size;
				}
			}
		}
	}
}
