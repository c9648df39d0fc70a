/*
 * Feeds a list of GoodsInfo into GuessItem rows, each built in code from a header bar, a product
 * block and an empty placeholder. Only the row at position 0 shows the header, which holds a title
 * and a clickable switch action. A GoodsInfo with no image, link or name shows the placeholder
 * instead of the product block. Images load asynchronously through the shared DnImg with a
 * GuessImageListener, and clicks go to GuessSwitchClickListener and GuessLinkClickListener, each
 * built around the row. setItemInfo replaces the data and refreshes the list, while addItem only
 * appends.
 */
package com.gardenix.v310.indexpage;

import android.content.Context;
import android.graphics.Color;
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

import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class GuessYouLikeAdapter extends BaseAdapter{

	private Context context;
	/**
	 * getView casts every element to GoodsInfo, so an element of any other type fails when its row
	 * is drawn.
	 */
	private ArrayList items = new ArrayList();
	DownloadProcessListener listener;
	DnImg imageLoader;
	DefaultIconRes iconRes;

	public GuessYouLikeAdapter(Context context, DnImg imageLoader, DownloadProcessListener listener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.listener = listener;
		iconRes = DefaultIconRes.getInstance(context);
	}
	
	/**
	 * Each element is cast to GoodsInfo as it is appended, so a wrong type throws here and keeps
	 * the elements added before it. A null or empty list does nothing. No notifyDataSetChanged is
	 * called, so the caller has to notify before the new rows show.
	 */
	public void addItem(ArrayList items) {
		if(items != null && items.size()>0) {
			for (int i = 0; i < items.size(); i++) {
				GoodsInfo info = (GoodsInfo) items.get(i);
				this.items.add(info);
			}
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay fixed when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled view is reused only if it is a GuessItem; anything else is replaced by a new
		// row.
		if(convertView != null && (convertView instanceof GuessItem)) {
			view = convertView;
		} else {
			view = new GuessItem(context);
		}
		GuessItem item = (GuessItem)view;
		item.setItemInfo((GoodsInfo) items.get(position));
		// Only the first row shows the header, and its top line drops the left indent to run full
		// width.
		if(position == 0) {
			item.showHeader(true);
			item.cancelTopLineIndent();
		} else {
			item.showHeader(false);
		}
		return view;
	}

	
	/**
	 * 替换全部数据并刷新列表
	 */
	public void setItemInfo(ArrayList items) {
		// addAll copies the element references into the adapter's own list, so later changes to
		// the caller's list are not seen; null leaves the adapter empty.
		this.items.clear();
		if(items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	
	/**
	 * headerLayout sits at the top, while contentLayout and emptyLayout are both placed below it
	 * and overlap; setItemInfo keeps just one of the two visible.
	 */
	public class GuessItem extends RelativeLayout {

		private RelativeLayout headerLayout;
		private LinearLayout actionLayout;
		private TextView titleText;
		private RelativeLayout.LayoutParams params;
		private TextView changeText;
		private RelativeLayout contentLayout;
		private TextView nameText;
		private TextView iconTagText;
		private TextView priceText;
		private TextView originalPriceText;
		private TextView salesText;
		private RelativeLayout placeholderLayout;
		ImageView imageView;
		/**
		 * The last bound item, compared by reference in setItemInfo so an unchanged item is not
		 * bound again.
		 */
		GoodsInfo goodsInfo;
		private RelativeLayout emptyLayout;
		private View topLine;
		
		
		public GuessItem(Context context) {
			super(context);
			initViews(context);
		}

		/**
		 * Gives code that holds only a row access to its enclosing adapter.
		 */
		GuessYouLikeAdapter getAdapter() {
			return GuessYouLikeAdapter.this;
		}

		private void initViews(Context context) {
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(86));
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			headerLayout = new RelativeLayout(context);
			headerLayout.setId(1);
			// Hidden by default; getView makes it visible only at position 0.
			headerLayout.setVisibility(View.GONE);
			headerLayout.setBackgroundColor(Color.WHITE);
			addView(headerLayout, params);
			
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = Utils.getRealPixel2(30);
			titleText = new TextView(context);
			titleText.setTextColor(0xff333333);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titleText.setText("猜你喜欢");
			headerLayout.addView(titleText, params);
			
			
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.rightMargin = Utils.getRealPixel2(30);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			actionLayout = new LinearLayout(context);
			headerLayout.addView(actionLayout, params);
			LinearLayout.LayoutParams l_p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			l_p.gravity = Gravity.CENTER_VERTICAL;
			
			changeText = new TextView(context);
			changeText.setId(10);
			changeText.setText("换一换");
			changeText.setTextColor(0xff666666);
			changeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			changeText.setCompoundDrawablesWithIntrinsicBounds(2130837804, 0, 0, 0);
			changeText.setCompoundDrawablePadding(12);
			actionLayout.addView(changeText, params);
			
			
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, headerLayout.getId());
			contentLayout = new RelativeLayout(context);
			contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
			contentLayout.setBackgroundColor(Color.WHITE);
			addView(contentLayout, params);
			
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			params.leftMargin = Utils.getRealPixel2(30);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The divider is indented 30 on the left; cancelTopLineIndent removes that indent for
			// the first row.
			topLine = new View(context);
			topLine.setBackgroundColor(0xffdddddd);
			contentLayout.addView(topLine, params);
			
			// The image is a 200 by 200 square with 30 margins on the left, top and right, and
			// setItemInfo requests images at the same 200.
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
			params.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackgroundColor(0xffd2d2d2);
			imageView.setImageBitmap(iconRes.getIcon250x250());
			imageView.setId(11);
			contentLayout.addView(imageView, params);
			
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(31);
			params.rightMargin = Utils.getRealPixel2(30);
			// The name sits right of the image, wraps to at most two lines and ends with an
			// ellipsis.
			params.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
			nameText = new TextView(context);
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			nameText.setLineSpacing(Utils.getRealPixel2(8), 1.0f);
			nameText.setEllipsize(TextUtils.TruncateAt.END);
			nameText.setTextColor(0xff333333);
			nameText.setMaxLines(2);
			nameText.setId(2);
			contentLayout.addView(nameText, params);
			
			// With no alignment rules the tag sits at contentLayout's top-left, offset 20 left and
			// 30 down, so it overlaps the corner of the image, which is at 30 and 30.
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
			params.topMargin = Utils.getRealPixel2(30);
			params.leftMargin = Utils.getRealPixel2(20);
			iconTagText = new TextView(context);
			iconTagText.setBackgroundResource(2130837752);
			iconTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			iconTagText.setGravity(Gravity.CENTER);
			iconTagText.setPadding(0, 0, 0, Utils.getRealPixel2(10));
			iconTagText.setTextColor(Color.WHITE);
			contentLayout.addView(iconTagText, params);
			
			
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_LEFT, nameText.getId());
			// The price and sales column lines up with the name's left edge and the image's bottom
			// edge, so its top moves up as its content grows.
			params.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.addView(linearLayout, params);
			
			LinearLayout.LayoutParams l_params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.addView(ll, l_params3);
			
			LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			priceText = new TextView(context);
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			priceText.setTextColor(0xffff6a6e);
			priceText.setId(3);
			ll.addView(priceText, l_params);
			
			LinearLayout.LayoutParams  l_params2= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			originalPriceText = new TextView(context);
			originalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			originalPriceText.setTextColor(0xff666666);
			ll.addView(originalPriceText, l_params2);
			
			LinearLayout.LayoutParams l_params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			l_params1.topMargin = Utils.getRealPixel2(4);
			l_params1.bottomMargin = Utils.getRealPixel2(4);
			salesText = new TextView(context);
			salesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			salesText.setTextColor(0xff999999);
			linearLayout.addView(salesText, l_params1);
			
			// The placeholder has a fixed height of 260 and the same anchor below the header as
			// contentLayout; it stays hidden until setItemInfo sees an empty item.
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(260));
			params.addRule(RelativeLayout.BELOW, headerLayout.getId());
			emptyLayout = new RelativeLayout(context);
			addView(emptyLayout, params);
			emptyLayout.setBackgroundColor(0xffffffff);
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			View emptvTopDividerLine = new View(context);
			emptvTopDividerLine.setBackgroundColor(0xffdddddd);
			emptyLayout.addView(emptvTopDividerLine, params);
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.topMargin = Utils.getRealPixel2(30);
			ImageView emptyImage = new ImageView(context);
			emptyLayout.addView(emptyImage, params);
			// emptyImage reuses id 1 like headerLayout, but RelativeLayout resolves BELOW among
			// its own children, so the rule inside emptyLayout finds emptyImage.
			emptyImage.setId(1);
			emptyImage.setImageResource(2130837758);
			
			//emptyText
			
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.BELOW, emptyImage.getId());
			params.topMargin = Utils.getRealPixel2(20);
			TextView emptyText = new TextView(context);
			emptyText.setTextColor(0xff666666);
			// setTextSize without a unit uses scaled pixels, the same unit as the sp sizes above.
			emptyText.setTextSize(15);
			emptyLayout.addView(emptyText, params);
			emptyText.setText("暂无内容");
			
			emptyLayout.setVisibility(View.GONE);
			
		}
		
		/**
		 * Sets the left margin to zero on the line's own LayoutParams and reapplies them so the
		 * line is laid out again; the indent then stays removed for the life of this view.
		 */
		public void cancelTopLineIndent() {
			RelativeLayout.LayoutParams l_params = (LayoutParams) topLine.getLayoutParams();
			l_params.leftMargin = 0;
			topLine.setLayoutParams(l_params);
		}
		
		public void setItemInfo(GoodsInfo info) {
			// A null item, or the same object as last time, skips every view update, so an
			// unchanged item does not start its image load again.
			if (info != null && info != goodsInfo) {
				goodsInfo = info;
				// An item whose image, link and goodsName are all null counts as empty and shows
				// the placeholder in place of the product block.
				if(info.image == null && info.link == null && info.goodsName == null) {
					emptyLayout.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.GONE);
					actionLayout.setOnClickListener(new GuessSwitchClickListener(this));
					return;
				} else {
					emptyLayout.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					nameText.setText(info.goodsName);
					priceText.setText(info.price);
					salesText.setText(info.saleNum);
					// The image is reset to the default icon before any load so a recycled row
					// does not keep the previous item's picture; an item without an image keeps
					// that icon.
					imageView.setImageBitmap(iconRes.getIcon250x250());
					
					if(!TextUtils.isEmpty(info.iconTxt)) {
						iconTagText.setVisibility(View.VISIBLE);
						iconTagText.setText(info.iconTxt);
						// iconBg picks one of three backgrounds, and any other value hides the tag
						// even when there is text; for example, a non-empty iconTxt with iconBg 4
						// leaves the tag hidden.
						switch (info.iconBg) {
						case 1:
							iconTagText.setBackgroundResource(2130837752);
							break;
						case 2:
							iconTagText.setBackgroundResource(2130837753);
							break;
						case 3:
							iconTagText.setBackgroundResource(2130837754);
							break;
						default:
							iconTagText.setVisibility(View.GONE);
							break;
						}
					}else {
						iconTagText.setVisibility(View.GONE);
					}
					
					if(info.image != null && info.image.length()>0) {
						// The image is requested at getRealPixel2(200), the image view's width,
						// and a GuessImageListener built around this row receives the result.
						imageLoader.dnImg(info.image, Utils.getRealPixel2(200), new GuessImageListener(this));
					}
				
				}
				
			}
			// Listeners are attached on every call, including the early-return and same-item
			// cases. On the empty path, the switch listener is attached before the return.
			actionLayout.setOnClickListener(new GuessSwitchClickListener(this));
			
			// The empty path returns before this line, so contentLayout keeps any link listener
			// from an earlier binding while it is hidden.
			contentLayout.setOnClickListener(new GuessLinkClickListener(this));
		}
		
		public void showHeader(boolean isShowHeader) {
			if(isShowHeader) {
				headerLayout.setVisibility(View.VISIBLE);
			} else {
				headerLayout.setVisibility(View.GONE);
			}
		}
		
	}

	
}
