package cn.gardenix.tt;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.garmevio.ServiceUtils.PageDataInfo;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;

/**
 * Main-thread result of the cancel request. With an answer the server's message is shown and the
 * page closes; with none the button is enabled again for another try.
 */
class OtherReasonItemView implements Runnable {
	final CancelOrdelPage page;
	private final PageDataInfo.ResultMessage resultMessage;

	OtherReasonItemView(CancelOrdelPage page, PageDataInfo.ResultMessage resultMessage) {
		this.page = page;
		this.resultMessage = resultMessage;
	}

	@Override
	public void run() {
		page.progressBar.setVisibility(View.GONE);
		page.cancelButton.setClickable(true);
		if (resultMessage == null) {
			Toast.makeText(page.getContext(), "请检查您的网络设置后再试。", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextUtils.isEmpty(resultMessage.msg)) {
			Toast.makeText(page.getContext(), resultMessage.msg, Toast.LENGTH_SHORT).show();
		}
		Main.getInstance().closePopupPage(PageFrame.of(page));
	}
}
