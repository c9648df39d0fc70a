/*
 * Drives the worker loop that drains WorkThread.workQueue. Each pass collects, under the queue
 * lock, the run-once items and the repeating items whose elapsed time has reached their interval.
 * It runs those tasks outside the lock and sleeps 1 ms. Then, under the lock again, it removes the
 * run-once items that ran and adds the pass time to every repeating item. The loop ends, clearing
 * workerStarted, when a pass finds the queue empty.
 */
package com.gardenix.Yue;

import java.util.ArrayList;

class WorkThreadLoop implements Runnable {

    @Override
    public void run() {
        ArrayList<WorkItem> pending_list = new ArrayList<WorkItem>();

        while (true) {
            pending_list.clear();

            long run_start_time = System.currentTimeMillis();
            // Items are only collected while the lock is held and the tasks run after it is
            // released, so other threads can add work while tasks execute.
            synchronized (WorkThread.workQueue) {
                int count = WorkThread.workQueue.size();
                if (count == 0) {
                    WorkThread.workerStarted = false; // mark the loop thread is closed, under the lock so a new post starts another
                    break;
                }
                for (int i = 0; i < count; i++) {
                    WorkItem item = (WorkItem) WorkThread.workQueue.get(i);
                    switch (item.state) {
                        case WorkThread.TYPE_RUNONCE: // run once
                            pending_list.add(item);
                            break;
                        case WorkThread.TYPE_CYCLE: // run repeatedly at the given interval
                            // An item with interval 1000 runs once its elapsed total reaches 1000
                            // ms, then counts again from 0. An interval of 0 or less runs on every
                            // pass.
                            if (item.elapsed >= item.interval) {
                                item.elapsed = 0;
                                pending_list.add(item);
                            }
                            break;
                    }
                }
            }

            for (int i = 0; i < pending_list.size(); i++) {
                WorkItem item = pending_list.get(i);
                // A null task is skipped, yet its run-once item is still removed in the second
                // locked block.
                if (item.task != null)
                    item.task.run();
            }

            long run_end_time = System.currentTimeMillis();

            // elapsed covers collection and the task runs. The 1 ms for the sleep is added below,
            // so a pass of 4 ms adds 5 to each repeating item.
            long elapsed = run_end_time - run_start_time;

            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }

            // statistic elapsed time
            synchronized (WorkThread.workQueue) {
                elapsed += 1;
                for (int i = 0; i < WorkThread.workQueue.size(); i++) {
                    WorkItem item = (WorkItem) WorkThread.workQueue.get(i);
                    switch (item.state) {
                        case WorkThread.TYPE_RUNONCE:
                            // only the items of this batch ran; one posted meanwhile waits for the next
                            if (pending_list.contains(item)) {
                                // remove(item) shifts later elements down, and i-- keeps the index
                                // on the element that moved into this slot.
                                WorkThread.workQueue.remove(item);
                                i--;
                            }
                            break;
                        case WorkThread.TYPE_CYCLE:
                            // Repeating items that ran this pass were reset to 0, so they start
                            // the next interval with this pass's time already counted.
                            item.elapsed += elapsed;
                            break;
                    }
                }
            }
        }
    }
}
