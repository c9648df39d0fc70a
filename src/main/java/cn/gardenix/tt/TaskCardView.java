package cn.gardenix.tt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo.RequestItem;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * One request as a white rounded card of the task pager: the request icon and title, the time it
 * was added, the status name on a button in the status colour, and the status tip below.
 */
class TaskCardView extends RelativeLayout {
	final TaskListPage page;
	private ImageView iconView;
	private TextView titleView;
	private TextView timeView;
	private LineEdgingBtn statusBtn;
	private TextView tipTitleView;
	private TextView tipContentView;
	String iconUrl;

	TaskCardView(TaskListPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(Utils.getRealPixel2(12));
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setGravity(Gravity.CENTER_HORIZONTAL);
		card.setBackgroundDrawable(bg);
		card.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(50), Utils.getRealPixel2(30), Utils.getRealPixel2(50));
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.leftMargin = Utils.getRealPixel2(40);
		params.rightMargin = Utils.getRealPixel2(40);
		addView(card, params);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		card.addView(iconView, llp);

		llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setGravity(Gravity.CENTER);
		card.addView(titleView, llp);

		llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(10);
		timeView = new TextView(context);
		timeView.setTextColor(0xff999999);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		card.addView(timeView, llp);

		llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(72));
		llp.topMargin = Utils.getRealPixel2(40);
		statusBtn = new LineEdgingBtn(context);
		statusBtn.setRadius(40f);
		statusBtn.setLineWitdth(Utils.getRealPixel2(2));
		statusBtn.setLineColor(Color.WHITE);
		statusBtn.setTextColor(Color.WHITE);
		statusBtn.setTextSize(14f);
		card.addView(statusBtn, llp);

		llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(40);
		tipTitleView = new TextView(context);
		tipTitleView.setTextColor(0xff333333);
		tipTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tipTitleView.setGravity(Gravity.CENTER);
		card.addView(tipTitleView, llp);

		llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(15);
		tipContentView = new TextView(context);
		tipContentView.setTextColor(0xff666666);
		tipContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tipContentView.setGravity(Gravity.CENTER);
		card.addView(tipContentView, llp);
	}

	/**
	 * Empty texts leave their views hidden; the icon loads through the page's image loader.
	 */
	void setRequestItem(RequestItem item) {
		titleView.setText(item.title);
		timeView.setText(item.addtime);
		setTextOrHide(tipTitleView, item.tipTitle);
		setTextOrHide(tipContentView, item.tipContent);
		if (!TextUtils.isEmpty(item.statusBtn)) {
			statusBtn.setText(item.statusBtn);
			statusBtn.setInsideColor(item.statusColor);
			statusBtn.setVisibility(View.VISIBLE);
		} else {
			statusBtn.setVisibility(View.GONE);
		}
		iconUrl = item.iconUrl;
		iconView.setImageBitmap(null);
		if (!TextUtils.isEmpty(item.iconUrl)) {
			page.imageLoader.dnImg(item.iconUrl, Utils.getRealPixel2(120), new DnImg.OnDnImgListener() {
				@Override
				public void onFinish(String url, String file, Bitmap bitmap) {
					if (bitmap != null && url.equals(iconUrl)) {
						iconView.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onProgress(String url, int downloadSize, int totalSize) {
				}
			});
		}
	}

	private void setTextOrHide(TextView view, String text) {
		if (!TextUtils.isEmpty(text)) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
