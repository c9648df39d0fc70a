package cn.gardenix.tt;

import com.gardenix.ctrls.AlertPage;

/**
 * However the publish-again alert closes, the page below shows its empty state.
 */
class DialogCancelListener implements AlertPage.OnCloseListener {
	final TaskListPage page;

	DialogCancelListener(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void onClose() {
		page.statusTips.showNoContent("暂无内容");
		page.setBackgroundColor(0xff9ba5b1);
		page.indexText.setBackgroundDrawable(null);
	}
}
