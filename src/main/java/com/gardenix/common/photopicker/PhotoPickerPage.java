package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Page that lists the device's pictures in a grid to pick from. In mode 0 a tap picks one
 * picture at once; in mode 1 pictures are ticked (up to the maximum) and the confirm button hands
 * them over. The listener gets the file paths; the caller closes the page.
 */
public class PhotoPickerPage extends BasePage {
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	public interface OnChooseImageListener {
		void onChoose(String[] paths);
	}

	public interface OnCancelListener {
		void onCancel(View page);
	}

	private int mode = MODE_SINGLE;
	private int maxNumber = 1;
	private OnChooseImageListener chooseListener;
	private OnCancelListener cancelListener;
	private ArrayList<ImageStore.ImageInfo> images = new ArrayList<ImageStore.ImageInfo>();
	private ArrayList<ImageStore.ImageInfo> chosen = new ArrayList<ImageStore.ImageInfo>();
	private GridAdapter adapter = new GridAdapter();
	private LruCache<String, Bitmap> thumbCache = new LruCache<String, Bitmap>(120);
	private ExecutorService thumbLoader = Executors.newFixedThreadPool(2);
	private Handler handler = new Handler(Looper.getMainLooper());
	protected TextView okButton;
	protected String okText = "完成";
	private TextView emptyView;

	public PhotoPickerPage(Context context) {
		super(context);
		initViews(context);
		loadImages();
	}

	private void initViews(Context context) {
		setBackgroundColor(0xfff5f5f5);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		params.addRule(ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundColor(Color.WHITE);
		addView(titleBar, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_LEFT);
		TextView cancel = barButton(context, "取消");
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
		titleBar.addView(cancel, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("选择图片");
		title.setTextColor(0xff333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(title, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		okButton = barButton(context, okText);
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				choose();
			}
		});
		titleBar.addView(okButton, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(BELOW, 1);
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		grid.setHorizontalSpacing(Utils.getRealPixel2(6));
		grid.setVerticalSpacing(Utils.getRealPixel2(6));
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(images.get(position));
			}
		});
		addView(grid, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		emptyView = new TextView(context);
		emptyView.setText("没有图片");
		emptyView.setTextColor(0xff999999);
		emptyView.setVisibility(View.GONE);
		addView(emptyView, params);
		updateOkButton();
	}

	private TextView barButton(Context context, String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Utils.createColorStateList(0xff333333, 0xffaaaaaa));
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		button.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		return button;
	}

	private void loadImages() {
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<ImageStore.ImageInfo> list = ImageStore.getImages(getContext());
				handler.post(new Runnable() {
					public void run() {
						images.clear();
						images.addAll(list);
						adapter.notifyDataSetChanged();
						emptyView.setVisibility(images.size() == 0 ? View.VISIBLE : View.GONE);
					}
				});
			}
		}).start();
	}

	private void toggle(ImageStore.ImageInfo info) {
		if (mode == MODE_SINGLE) {
			if (chooseListener != null)
				chooseListener.onChoose(new String[] { info.image });
			return;
		}
		if (info.selected) {
			info.selected = false;
			chosen.remove(info);
		} else if (chosen.size() >= maxNumber) {
			Toast.makeText(getContext(), "最多只能选择" + maxNumber + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			info.selected = true;
			chosen.add(info);
		}
		adapter.notifyDataSetChanged();
		updateOkButton();
	}

	private void updateOkButton() {
		okButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
		okButton.setText(chosen.size() > 0 ? okText + "(" + chosen.size() + "/" + maxNumber + ")" : okText);
		okButton.setEnabled(chosen.size() > 0);
	}

	private void choose() {
		if (chosen.size() == 0 || chooseListener == null)
			return;
		String[] paths = new String[chosen.size()];
		for (int i = 0; i < paths.length; i++)
			paths[i] = chosen.get(i).image;
		chooseListener.onChoose(paths);
	}

	private void cancel() {
		if (cancelListener != null)
			cancelListener.onCancel(this);
		else
			com.gardenix.Yue.Main.getInstance().closePopupPage(this);
	}

	/**
	 * 0 picks one picture with a tap, 1 ticks several.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		updateOkButton();
	}

	public void setChooseMaxNumber(int max) {
		maxNumber = max > 0 ? max : 1;
		updateOkButton();
	}

	public void setOnChooseListener(OnChooseImageListener l) {
		chooseListener = l;
	}

	public void setOnCancelListener(OnCancelListener l) {
		cancelListener = l;
	}

	@Override
	public boolean onBack() {
		cancel();
		return true;
	}

	@Override
	public void onClose() {
		super.onClose();
		thumbLoader.shutdownNow();
		thumbCache.evictAll();
	}

	private class GridAdapter extends BaseAdapter {
		public int getCount() {
			return images.size();
		}

		public Object getItem(int position) {
			return images.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout cell = (RelativeLayout) convertView;
			if (cell == null) {
				int size = (Utils.getScreenW() - Utils.getRealPixel2(12)) / 3;
				cell = new RelativeLayout(getContext());
				cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setBackgroundColor(0xffdddddd);
				cell.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				LayoutParams params = new LayoutParams(Utils.getRealPixel2(44), Utils.getRealPixel2(44));
				params.addRule(ALIGN_PARENT_TOP);
				params.addRule(ALIGN_PARENT_RIGHT);
				params.topMargin = params.rightMargin = Utils.getRealPixel2(8);
				TextView check = new TextView(getContext());
				check.setGravity(Gravity.CENTER);
				check.setTextColor(Color.WHITE);
				cell.addView(check, params);
			}
			final ImageStore.ImageInfo info = images.get(position);
			final ImageView image = (ImageView) cell.getChildAt(0);
			TextView check = (TextView) cell.getChildAt(1);
			check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
			check.setBackgroundDrawable(Utils.getGradientDrawable(info.selected ? 0xff3cb371 : 0x66000000, Utils.getRealPixel2(22)));
			check.setText(info.selected ? "✓" : "");
			image.setTag(info.image);
			Bitmap bmp = thumbCache.get(info.image);
			image.setImageBitmap(bmp);
			if (bmp == null && !thumbLoader.isShutdown()) {
				thumbLoader.submit(new Runnable() {
					public void run() {
						final Bitmap thumb = ImageStore.getThumbnail(getContext(), info);
						if (thumb == null)
							return;
						handler.post(new Runnable() {
							public void run() {
								thumbCache.put(info.image, thumb);
								if (info.image.equals(image.getTag()))
									image.setImageBitmap(thumb);
							}
						});
					}
				});
			}
			return cell;
		}
	}
}
