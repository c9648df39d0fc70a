/*
 * Builds a horizontal list cell in code: a square cover image on the left and, beside it, a text
 * column with the title at the top and the date pinned to the bottom. setItemInfo binds a
 * PageDataInfo.BaseItemInfo, drawing the optional category label into a bitmap shown inline before
 * the title. It asks DnImg for the cover only when the URL has changed. Until a matching image
 * arrives, the cover shows a placeholder background; FindWordAndImageItemImageListener clears that
 * background once it sets the bitmap for the current URL. FindWordAndImageItemClickListener opens
 * the link of the item held in itemInfo on a tap.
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

class FindWordAndImageItem extends RelativeLayout implements ICtrl
{
	private TextView titleText;
	/**
	 * Kept out of the view tree; setItemInfo lays it out by hand and draws it into a bitmap.
	 */
	private LineEdgingButton classifyButton;
	private TextView dateText;
	/**
	 * Package-private so the image listener can set the bitmap and clear the background.
	 */
	ImageView coverImage;
	
	PageDataInfo.BaseItemInfo itemInfo;
	private DnImg imageLoader;
	
	final ModuleFindWordAndImageAdapter adapter;
	
	private RelativeLayout textContainer;

	/**
	 * Stores the adapter only; imageLoader stays null, and initViews, which creates the child
	 * views, is not called here.
	 */
	public FindWordAndImageItem(ModuleFindWordAndImageAdapter adapter, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.adapter = adapter;
	}
	
	public FindWordAndImageItem(ModuleFindWordAndImageAdapter adapter, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.adapter = adapter;
	}

	/**
	 * The only constructor that builds the views; clickListener is already assigned, since field
	 * initializers run before this body.
	 */
	public FindWordAndImageItem(ModuleFindWordAndImageAdapter adapter, Context context, DnImg imageLoader) {
		super(context);
		this.adapter = adapter;
		this.imageLoader = imageLoader;
		initViews(context);
	}
	
	private void initViews(Context context)
	{
		android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout baseContainer = new LinearLayout(context);
		baseContainer.setBackgroundColor(0xffffffff);
		// The default horizontal orientation of LinearLayout places the cover and the text column
		// side by side.
		addView(baseContainer, relativeParams);
		
		// A fixed 180 by 180 square before scaling, with margins on the left, top and bottom.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
		linearParams.leftMargin = Utils.getRealPixel2(30);
		linearParams.topMargin = Utils.getRealPixel2(30);
		linearParams.bottomMargin = Utils.getRealPixel2(30);
		coverImage = new ImageView(context);
		coverImage.setId(1);
		coverImage.setScaleType(ScaleType.CENTER_CROP);
		// default cover background drawable
		coverImage.setBackgroundResource(2130837795);
		baseContainer.addView(coverImage, linearParams);
		
		// Same 180 height as the cover and vertically centered, so the text column lines up with
		// the image.
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180));
		linearParams.leftMargin = Utils.getRealPixel2(30);
		linearParams.rightMargin = Utils.getRealPixel2(30);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		textContainer = new RelativeLayout(context);
		baseContainer.addView(textContainer, linearParams);
		
		// The title sits at the top of the text column, 4 units down.
		android.widget.RelativeLayout.LayoutParams relativeLayoutParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.topMargin = Utils.getRealPixel2(4);
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(1);
		textContainer.addView(titleLayout, relativeLayoutParams);
		
		relativeParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleText.setTextColor(0xff333333);
		titleText.setLineSpacing(Utils.getRealPixel2(6), 1.0f);
		titleText.setMaxLines(2);
		titleText.setEllipsize(TruncateAt.END);
		titleLayout.addView(titleText,relativeParams);
		
		android.widget.RelativeLayout.LayoutParams buttonParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.rightMargin = Utils.getRealPixel2(10);
		classifyButton = new LineEdgingButton(context);
		classifyButton.setInsideColor(0xffffffff);
		classifyButton.setLineWitdth(1);
		classifyButton.setTextGravity(Gravity.CENTER);
		classifyButton.setRadius(Utils.getRealPixel2(5));
		// These gray defaults are overridden by setItemInfo for every labeled item.
		classifyButton.setLineColor(0xffcccccc, 0xffcccccc);
		classifyButton.setTextColor(0xff999999, 0xff999999);
		classifyButton.setTextLeftRightPadding(Utils.getRealPixel2(10));
		classifyButton.setTextSize(11);			 
		classifyButton.setLayoutParams(buttonParams);
		
		RelativeLayout.LayoutParams textParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the bottom of the 180-high column, so the date stays level with the cover's
		// lower edge however many lines the title takes.
		textParams.addRule(ALIGN_PARENT_BOTTOM);
		textParams.bottomMargin = Utils.getRealPixel2(3);
		dateText = new TextView(context);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		dateText.setTextColor(0xff999999);
		textContainer.addView(dateText,textParams);
		
		// The whole cell is the tap target.
		setOnClickListener(clickListener);
	}

	/**
	 * Skips null and the very object already bound; a different object with equal contents is
	 * bound in full.
	 */
	public void setItemInfo(PageDataInfo.BaseItemInfo itemInfo)
	{
		if(itemInfo != null && itemInfo != this.itemInfo)
		{
			if(itemInfo.classifyTxt != null && itemInfo.classifyTxt.length() > 0)
			{
				classifyButton.setText(itemInfo.classifyTxt);
				// Zero means unset. For example, classifyTxtColor 0 gives 0xff999999 and lineColor
				// 0 gives 0xffcccccc, while nonzero values are used as is.
				int tColor = itemInfo.classifyTxtColor == 0 ? 0xff999999:itemInfo.classifyTxtColor;
				int lColor = itemInfo.lineColor == 0 ? 0xffcccccc:itemInfo.lineColor;
				classifyButton.setLineColor(lColor, lColor);
				classifyButton.setTextColor(tColor, tColor);
				// UNSPECIFIED specs give the button its natural size, and layout at the origin
				// gives it bounds to draw into, since it has no parent.
				classifyButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				classifyButton.layout(0, 0, classifyButton.getMeasuredWidth(), classifyButton.getMeasuredHeight());
				
				// render the classify button into a bitmap shown inline before the title
				classifyButton.buildDrawingCache();
				// The copy outlives destroyDrawingCache below.
				Bitmap bm = classifyButton.getDrawingCache().copy(Config.ARGB_8888, false);
				classifyButton.destroyDrawingCache();
				VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bm);
				// Indices 0 to 4 turn "icon" into the label bitmap; the space stays as text before
				// the title.
				SpannableString spanString = new SpannableString("icon ");
				spanString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleText.setText(spanString);
				titleText.append(itemInfo.title);
			}
			else
				titleText.setText(itemInfo.title);
			dateText.setText(itemInfo.dateTxt);
			// b is true only when the old and new URLs are both non-null and equal; then the shown
			// cover and background are kept.
			boolean b = false;
			if(this.itemInfo != null && this.itemInfo.imageUrl != null 
					&& itemInfo.imageUrl != null && itemInfo.imageUrl.equals(this.itemInfo.imageUrl))
				b = true;
			// Restores the placeholder, which a previous successful load may have cleared, before
			// requesting the new cover.
			if(!b && itemInfo.imageUrl != null && itemInfo.imageUrl.length() > 0)
			{
				coverImage.setImageBitmap(null);
				coverImage.setBackgroundResource(2130837795);
				imageLoader.dnImg(itemInfo.imageUrl, Utils.getRealPixel2(200), new FindWordAndImageItemImageListener(this, itemInfo));
			}
			else if(!b)
			{
				// A null or empty URL leaves just the placeholder.
				coverImage.setImageBitmap(null);
				coverImage.setBackgroundResource(2130837795);
			}
			// Stored last, because the b check above needs the previous item.
			this.itemInfo = itemInfo;
		}
	}
	
	/**
	 * Set by a field initializer, so it is ready when initViews registers it.
	 */
	OnClickListener clickListener = new FindWordAndImageItemClickListener(this);
}
