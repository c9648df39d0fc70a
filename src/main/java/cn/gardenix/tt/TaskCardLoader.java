package cn.gardenix.tt;

/**
 * Loads the request list on the worker thread.
 */
class TaskCardLoader implements Runnable {
	final TaskListPage page;

	TaskCardLoader(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.getRequestList();
	}
}
