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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo.QuoteUser;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Rows of the quote list: one quoting user each, with avatar, name, stars, reviews, price, quote
 * text, status and unread count. A tap opens the chat with that user; in select mode the row's
 * hire button hires the quote.
 */
class ChatListAdapter extends BaseAdapter {
	final QuoteListPage page;

	ChatListAdapter(QuoteListPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.quoteUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return page.quoteUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuoteItemView itemView;
		if (convertView instanceof QuoteItemView) {
			itemView = (QuoteItemView) convertView;
		} else {
			itemView = new QuoteItemView(parent.getContext());
		}
		itemView.setQuoteUser((QuoteUser) page.quoteUsers.get(position));
		return itemView;
	}

	class QuoteItemView extends RelativeLayout {
		private ImageView iconView;
		private TextView nameView;
		private StarBar starBar;
		private TextView reviewsView;
		private TextView priceView;
		private TextView contentView;
		private TextView statusView;
		private TextView remindView;
		private TextView hireBtn;
		QuoteUser quoteUser;

		QuoteItemView(Context context) {
			super(context);
			setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(25));

			LayoutParams params = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
			iconView = new ImageView(context);
			iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iconView.setId(1);
			addView(iconView, params);

			params = new LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
			params.addRule(RelativeLayout.ALIGN_RIGHT, iconView.getId());
			params.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(0xffff5a5a);
			remindView = new TextView(context);
			remindView.setGravity(Gravity.CENTER);
			remindView.setTextColor(Color.WHITE);
			remindView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			remindView.setBackgroundDrawable(dot);
			addView(remindView, params);

			params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			hireBtn = new TextView(context);
			hireBtn.setId(2);
			hireBtn.setGravity(Gravity.CENTER);
			hireBtn.setPadding(Utils.getRealPixel2(25), 0, Utils.getRealPixel2(25), 0);
			hireBtn.setText("雇佣");
			hireBtn.setTextColor(Color.WHITE);
			hireBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			GradientDrawable btnBg = new GradientDrawable();
			btnBg.setColor(0xffff6a6e);
			btnBg.setCornerRadius(Utils.getRealPixel2(30));
			hireBtn.setBackgroundDrawable(btnBg);
			addView(hireBtn, params);
			hireBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					page.hireQuote(quoteUser.quoteId);
				}
			});

			params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
			params.addRule(RelativeLayout.LEFT_OF, hireBtn.getId());
			params.leftMargin = Utils.getRealPixel2(20);
			LinearLayout textLayout = new LinearLayout(context);
			textLayout.setOrientation(LinearLayout.VERTICAL);
			addView(textLayout, params);

			LinearLayout line = new LinearLayout(context);
			line.setGravity(Gravity.CENTER_VERTICAL);
			textLayout.addView(line);
			nameView = new TextView(context);
			nameView.setTextColor(0xff333333);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			line.addView(nameView);
			statusView = new TextView(context);
			statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			statusView.setPadding(Utils.getRealPixel2(15), 0, 0, 0);
			line.addView(statusView);

			line = new LinearLayout(context);
			line.setGravity(Gravity.CENTER_VERTICAL);
			textLayout.addView(line);
			starBar = new StarBar(context);
			line.addView(starBar);
			reviewsView = new TextView(context);
			reviewsView.setTextColor(0xff999999);
			reviewsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			reviewsView.setPadding(Utils.getRealPixel2(10), 0, 0, 0);
			line.addView(reviewsView);
			priceView = new TextView(context);
			priceView.setTextColor(0xffff6a6e);
			priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			priceView.setPadding(Utils.getRealPixel2(15), 0, 0, 0);
			line.addView(priceView);

			contentView = new TextView(context);
			contentView.setTextColor(0xff666666);
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			contentView.setMaxLines(2);
			textLayout.addView(contentView);

			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!page.selectMode) {
						Main.getInstance().openChatPage(quoteUser.userId, quoteUser.userName);
					}
				}
			});
		}

		/**
		 * A grey status (statusColor false) marks a quote that is no longer open.
		 */
		void setQuoteUser(QuoteUser user) {
			quoteUser = user;
			nameView.setText(user.isVIP ? user.userName + " VIP" : user.userName);
			statusView.setText(user.status);
			statusView.setTextColor(user.statusColor ? 0xffff6a6e : 0xff999999);
			starBar.setStarNum(user.starNum);
			reviewsView.setText(user.reviewsStr);
			priceView.setText(user.price);
			contentView.setText(user.content);
			boolean hasRemind = !TextUtils.isEmpty(user.remindNum) && !"0".equals(user.remindNum);
			remindView.setText(user.remindNum);
			remindView.setVisibility(hasRemind ? View.VISIBLE : View.GONE);
			hireBtn.setVisibility(user.hideSelectBtn ? View.GONE : View.VISIBLE);

			iconView.setImageBitmap(null);
			if (!TextUtils.isEmpty(user.icon)) {
				final String url = user.icon;
				page.imageLoader.dnImg(url, Utils.getRealPixel2(100), new DnImg.OnDnImgListener() {
					@Override
					public void onFinish(String u, String file, Bitmap bitmap) {
						if (bitmap != null && quoteUser != null && u.equals(quoteUser.icon)) {
							iconView.setImageBitmap(bitmap);
						}
					}

					@Override
					public void onProgress(String u, int downloadSize, int totalSize) {
					}
				});
			}
		}
	}
}
