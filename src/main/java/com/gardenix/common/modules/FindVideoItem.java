/*
 * Builds a list cell for a video entry entirely in code. The cell shows a cropped cover image with
 * a faint dark overlay and a centered play icon, followed by a title, description, date and an
 * optional tag row. setItemInfo binds a PageDataInfo.BaseItemInfo to these views. It draws the
 * optional category label into a bitmap placed inline before the title, and it asks DnImg for the
 * cover only when the image URL has changed. The bound item stays in itemInfo:
 * FindVideoItemClickListener reads it on a tap to open itemLink, and FindVideoItemImageListener
 * reads it when a download finishes, so a late image is shown only if the cell still holds that
 * URL. Of the three constructors, only the one taking a DnImg builds the child views that
 * setItemInfo uses.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.VerticalImageSpan;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

class FindVideoItem extends RelativeLayout implements ICtrl
{
	private TextView titleText;
	private TextView descText;
	private TextView dateText;
	/**
	 * Package-private so FindVideoItemImageListener can set the downloaded bitmap on it.
	 */
	ImageView coverImage;
	private ImageView playIcon;
	
	private LinearLayout tagsLayout;
	private FindLableItem labelItem;
	/**
	 * Kept out of the view tree; setItemInfo measures and lays it out by hand, then draws it into
	 * a bitmap for the title.
	 */
	private LineEdgingButton classifyButton;
	
	/**
	 * The item shown now, or null before the first bind; both listeners read it when they fire.
	 */
	PageDataInfo.BaseItemInfo itemInfo;
	
	private DnImg imageLoader;
	
	final ModuleFindVideoAdapter adapter;
	
	/**
	 * setItemInfo replaces its layout params for each item to change the bottom margin.
	 */
	private LinearLayout contentLayout;

	/**
	 * Stores the adapter only; imageLoader stays null, and initViews, which creates the child
	 * views, is not called here.
	 */
	public FindVideoItem(ModuleFindVideoAdapter adapter, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.adapter = adapter;
	}
	
	public FindVideoItem(ModuleFindVideoAdapter adapter, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.adapter = adapter;
	}

	/**
	 * The only constructor that builds the views; clickListener is already assigned here, since
	 * field initializers run right after super returns and before this body.
	 */
	public FindVideoItem(ModuleFindVideoAdapter adapter, Context context, DnImg imageLoader) {
		super(context);
		this.adapter = adapter;
		this.imageLoader = imageLoader;
		initViews(context);
	}
	
	/**
	 * Builds the tree top-down: a white vertical column holding the cover block, then the text
	 * column; every size and margin goes through Utils.getRealPixel2 first.
	 */
	private void initViews(Context context)
	{
		android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout baseContainer = new LinearLayout(context);
		baseContainer.setBackgroundColor(0xffffffff);
		baseContainer.setOrientation(LinearLayout.VERTICAL);
		addView(baseContainer, relativeParams);
		
		// The cover block has a fixed height of 371 before scaling and fills the width between
		// 30-unit side margins.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(371));
		linearParams.leftMargin = Utils.getRealPixel2(30);
		linearParams.rightMargin = Utils.getRealPixel2(30);
		linearParams.topMargin = Utils.getRealPixel2(30);
		linearParams.bottomMargin = Utils.getRealPixel2(20);
		RelativeLayout coverContainer = new RelativeLayout(context);
		baseContainer.addView(coverContainer, linearParams);
		
		relativeParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		coverImage = new ImageView(context);
		coverImage.setScaleType(ScaleType.CENTER_CROP);
		// default cover background drawable
		coverImage.setBackgroundResource(2130837796);
		coverContainer.addView(coverImage, relativeParams);
		
		relativeParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// An overlay of 0x1a000000, black at alpha 0x1a out of 0xff, is added after the cover so
		// it draws on top and dims it slightly.
		ImageView shadowImage = new ImageView(context);
		shadowImage.setScaleType(ScaleType.CENTER_CROP);
		shadowImage.setBackgroundColor(0x1a000000);
		coverContainer.addView(shadowImage, relativeParams);

		// The play icon is added last, so it sits above both cover and overlay, centered in the
		// block.
		relativeParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(CENTER_IN_PARENT);
		playIcon = new ImageView(context);
		playIcon.setScaleType(ScaleType.CENTER_CROP);
		// play icon drawable
		playIcon.setImageResource(2130837921);
		coverContainer.addView(playIcon,relativeParams);
		
		// setItemInfo later replaces these params with ones that have a zero top margin and a
		// bottom of 10 or 25.
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(30);
		linearParams.rightMargin = Utils.getRealPixel2(30);
		linearParams.bottomMargin = Utils.getRealPixel2(30);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		baseContainer.addView(contentLayout, linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(1);
		contentLayout.addView(titleLayout, linearParams);
		
		relativeParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleText.setTextColor(0xff333333);
		titleText.setLineSpacing(Utils.getRealPixel2(6), 1.0f);
		// Two lines at most, ellipsized at the end; the inline label counts toward this length.
		titleText.setMaxLines(2);
		titleText.setEllipsize(TruncateAt.END);
		titleLayout.addView(titleText,relativeParams);
		
		android.widget.RelativeLayout.LayoutParams buttonParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonParams.rightMargin = Utils.getRealPixel2(10);
		// The colors set here are defaults; setItemInfo overrides the line and text colors for
		// every labeled item.
		classifyButton = new LineEdgingButton(context);
		classifyButton.setInsideColor(0xffffffff);
		classifyButton.setLineWitdth(1);
		classifyButton.setTextGravity(Gravity.CENTER);
		classifyButton.setRadius(Utils.getRealPixel2(5));
		classifyButton.setLineColor(0xffffacac, 0xffffacac);
		classifyButton.setTextColor(0xffff5959, 0xffff5959);
		classifyButton.setTextLeftRightPadding(Utils.getRealPixel2(10));
		classifyButton.setTextSize(11);			 
		classifyButton.setLayoutParams(buttonParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(4);
		descText = new TextView(context);
		descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		descText.setTextColor(0xff999999);
		descText.setLineSpacing(Utils.getRealPixel2(3), 1.0f);
		descText.setMaxLines(2);
		descText.setEllipsize(TruncateAt.END);
		contentLayout.addView(descText,linearParams);
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(3);
		dateText = new TextView(context);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		dateText.setTextColor(0xff999999);
		contentLayout.addView(dateText,linearParams);
		
		// The row starts 18 units below the date and holds a single FindLableItem.
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(18);
		tagsLayout = new LinearLayout(context);
		contentLayout.addView(tagsLayout, linearParams);
		
		labelItem = new FindLableItem(context);
		tagsLayout.addView(labelItem);
		
		// The whole cell is the tap target.
		setOnClickListener(clickListener);
	}

	/**
	 * Skips null and the very object already bound, so binding the same item again does nothing; a
	 * different object with equal contents is bound in full.
	 */
	public void setItemInfo(PageDataInfo.BaseItemInfo itemInfo)
	{
		if(itemInfo != null && itemInfo != this.itemInfo)
		{
			// A null or empty classifyTxt shows the title alone.
			if(itemInfo.classifyTxt != null && itemInfo.classifyTxt.length() > 0)
			{
				classifyButton.setText(itemInfo.classifyTxt);
				// Zero means unset. For example, classifyTxtColor 0 gives text 0xff999999 and
				// lineColor 0 gives 0xffcccccc, while a nonzero value such as 0xffff5959 is used
				// as is.
				int tColor = itemInfo.classifyTxtColor == 0 ? 0xff999999:itemInfo.classifyTxtColor;
				int lColor = itemInfo.lineColor == 0 ? 0xffcccccc:itemInfo.lineColor;
				classifyButton.setLineColor(lColor, lColor);
				classifyButton.setTextColor(tColor, tColor);
				// UNSPECIFIED specs let the button take its natural size from its text and
				// padding, and layout at the origin gives it bounds; it has no parent to do
				// either.
				classifyButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				classifyButton.layout(0, 0, classifyButton.getMeasuredWidth(), classifyButton.getMeasuredHeight());
				
				// render the classify button into a bitmap shown inline before the title
				classifyButton.buildDrawingCache();
				// Copies the cache into an immutable ARGB_8888 bitmap so the span keeps a picture
				// after destroyDrawingCache below frees the cache.
				Bitmap bm = classifyButton.getDrawingCache().copy(Config.ARGB_8888, false);
				classifyButton.destroyDrawingCache();
				VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bm);
				// The span covers indices 0 to 4, the four letters of "icon", which are drawn as
				// the label bitmap; the trailing space stays as text and separates the label from
				// the appended title.
				SpannableString spanString = new SpannableString("icon ");
				spanString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleText.setText(spanString);
				titleText.append(itemInfo.title);
			}
			else
				titleText.setText(itemInfo.title);
			descText.setText(itemInfo.description);
			dateText.setText(itemInfo.dateTxt);
			// b is true only when the old and new items both have a non-null, equal imageUrl. For
			// example, "a" then "a" keeps the shown cover and skips the load, while null then "a"
			// starts a load.
			boolean b = false;
			if(this.itemInfo != null && this.itemInfo.imageUrl != null 
					&& itemInfo.imageUrl != null && itemInfo.imageUrl.equals(this.itemInfo.imageUrl))
				b = true;
			// A new, non-empty URL clears the old picture first so it does not show while the new
			// one loads.
			if(!b && itemInfo.imageUrl != null && itemInfo.imageUrl.length() > 0)
			{
				coverImage.setImageBitmap(null);
				// Requests the image at 660 scaled units wide. The listener matches a late reply
				// against the item the cell shows then.
				imageLoader.dnImg(itemInfo.imageUrl, Utils.getRealPixel2(660), new FindVideoItemImageListener(this, itemInfo));
			}
			else if(!b)
				coverImage.setImageBitmap(null);
			
			// Any non-null tagItems, even an empty one, shows the row, and the bottom margin drops
			// from 25 to 10 units.
			if(itemInfo.tagItems != null)
			{
				tagsLayout.setVisibility(VISIBLE);
				labelItem.setItemInfo(itemInfo.tagItems);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(0), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
				contentLayout.setLayoutParams(params);
			}
			else
			{
				tagsLayout.setVisibility(GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(0), Utils.getRealPixel2(30), Utils.getRealPixel2(25));
				contentLayout.setLayoutParams(params);
			}
			// Stored last, because the b check above compares against the previous item.
			this.itemInfo = itemInfo;
		}
	}
	
	/**
	 * Set by a field initializer, so it already exists when the constructor calls initViews, which
	 * registers it.
	 */
	OnClickListener clickListener = new FindVideoItemClickListener(this);
}
