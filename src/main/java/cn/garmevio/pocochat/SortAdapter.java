package cn.garmevio.pocochat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the friend list, sorted by index letter; the first row of a letter shows the letter above
 * it. Icons are downloaded only while the list is not busy scrolling and kept in a cache until
 * clearCache.
 */
public class SortAdapter extends BaseAdapter {
	private final Context context;
	private final List items;
	private final DnImg imageLoader = new DnImg();
	final HashMap<String, Bitmap> iconCache = new HashMap<String, Bitmap>();
	private boolean busy;

	public SortAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * While busy no icons are fetched; when the list stops, the visible rows are bound again and
	 * fetch theirs.
	 */
	void setBusy(boolean busy) {
		boolean wasBusy = this.busy;
		this.busy = busy;
		if (wasBusy && !busy) {
			notifyDataSetChanged();
		}
	}

	/**
	 * The first row whose index letter is section, or -1 when there is none.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String letters = ((SortItemInfo) items.get(i)).getSortLetters();
			if (letters != null && letters.length() > 0 && letters.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public void clearCache() {
		imageLoader.stopAll();
		iconCache.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView view = convertView instanceof ItemView ? (ItemView) convertView : new ItemView(context);
		SortItemInfo item = (SortItemInfo) items.get(position);
		String prev = position > 0 ? ((SortItemInfo) items.get(position - 1)).getSortLetters() : null;
		view.setItem(item, item.getSortLetters() != null && !item.getSortLetters().equals(prev));
		return view;
	}

	class ItemView extends LinearLayout {
		private TextView letterView;
		private ImageView iconView;
		private TextView nameView;
		String iconUrl;

		ItemView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			letterView = new TextView(context);
			letterView.setTextColor(0xff999999);
			letterView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			letterView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10));
			letterView.setBackgroundColor(0xffe6e6e6);
			addView(letterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setBackgroundColor(0xffffffff);
			row.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			iconView = new ImageView(context);
			iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(iconView, new LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80)));
			nameView = new TextView(context);
			nameView.setTextColor(0xff333333);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			nameView.setPadding(Utils.getRealPixel2(25), 0, 0, 0);
			row.addView(nameView);
		}

		void setItem(SortItemInfo item, boolean showLetter) {
			letterView.setText(item.getSortLetters());
			letterView.setVisibility(showLetter ? View.VISIBLE : View.GONE);
			nameView.setText(item.getName());
			iconUrl = item instanceof FriendItem ? ((FriendItem) item).icon : null;
			Bitmap cached = iconUrl != null ? iconCache.get(iconUrl) : null;
			iconView.setImageBitmap(cached);
			if (cached == null && !busy && !TextUtils.isEmpty(iconUrl)) {
				imageLoader.dnImg(iconUrl, Utils.getRealPixel2(80), new DnImg.OnDnImgListener() {
					@Override
					public void onFinish(String url, String file, Bitmap bitmap) {
						if (bitmap != null) {
							iconCache.put(url, bitmap);
							if (url.equals(iconUrl)) {
								iconView.setImageBitmap(bitmap);
							}
						}
					}

					@Override
					public void onProgress(String url, int downloadSize, int totalSize) {
					}
				});
			}
		}
	}
}
