package cn.gardenix.tt;

import android.view.View;

import cn.garmevio.ServiceUtils.PageDataInfo.RequestItem;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;

/**
 * A tap on a card opens the quotes of its request.
 */
class TaskCardClickListener implements View.OnClickListener {
	final TaskListPage page;
	final String requestId;
	final RequestItem item;

	TaskCardClickListener(TaskListPage page, String requestId, RequestItem item) {
		this.page = page;
		this.requestId = requestId;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		QuoteListPage quoteListPage = new QuoteListPage(page.getContext(), requestId);
		Main.getInstance().popupPage(new PageFrame(page.getContext(), quoteListPage));
	}
}
