/*
 * Builds a text-only list cell in code: a title, description, date and an optional tag row stacked
 * in a vertical column on a white background. setItemInfo binds a PageDataInfo.BaseItemInfo. It
 * renders the optional category label to a bitmap placed inline before the title, and it shows or
 * hides the tag row, and sets the bottom margin, depending on whether tagItems is set. The bound
 * item stays in itemInfo, where FindWordItemClickListener reads it to open its link on a tap.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.VerticalImageSpan;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;

class FindWordItem extends RelativeLayout implements ICtrl
{
	private TextView titleText;
	private TextView descText;
	private TextView dateText;
	private LinearLayout tagsContainer;
	/**
	 * Kept out of the view tree; setItemInfo lays it out by hand and takes its drawing cache for
	 * the title.
	 */
	private LineEdgingButton classifyButton;
	
	private FindLableItem labelItem;
	/**
	 * The item shown now, or null before the first bind; the click listener reads it at tap time.
	 */
	PageDataInfo.BaseItemInfo itemInfo;
	final ModuleFindWordAdapter adapter;
	
	/**
	 * setItemInfo replaces its layout params for each item to set the bottom margin.
	 */
	private LinearLayout contentLayout;

	/**
	 * The only constructor that builds the views; clickListener is already assigned, since field
	 * initializers run before this body.
	 */
	public FindWordItem(ModuleFindWordAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initViews(context);
	}
	
	/**
	 * Stores the adapter only; initViews, which creates the child views, is not called here.
	 */
	public FindWordItem(ModuleFindWordAdapter adapter, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.adapter = adapter;
	}
	
	public FindWordItem(ModuleFindWordAdapter adapter, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.adapter = adapter;
	}

	/**
	 * Builds a white container holding one vertical column; every size and margin goes through
	 * Utils.getRealPixel2 first.
	 */
	private void initViews(Context context)
	{
		android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout baseContainer = new LinearLayout(context);
		baseContainer.setBackgroundColor(0xffffffff);
		addView(baseContainer, relativeParams);
		
		// setItemInfo later swaps these params for ones with the same sides and top of 23, and a
		// bottom of 10 or 25.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(30);
		linearParams.rightMargin = Utils.getRealPixel2(30);
		linearParams.topMargin = Utils.getRealPixel2(23);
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
		
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(3);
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
		
		// The tag row starts 19 units below the date and holds a single FindLableItem.
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(19);
		tagsContainer = new LinearLayout(context);
		contentLayout.addView(tagsContainer, linearParams);
		
		labelItem = new FindLableItem(context);
		tagsContainer.addView(labelItem);
		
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
				// gives it bounds, since no parent lays it out.
				classifyButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				classifyButton.layout(0, 0, classifyButton.getMeasuredWidth(), classifyButton.getMeasuredHeight());
				
				// render the classify button into a bitmap shown inline before the title
				classifyButton.setDrawingCacheEnabled(true);
				Bitmap bm = classifyButton.getDrawingCache();
				VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), bm);
				// Indices 0 to 4 turn "icon" into the label bitmap; the trailing space stays as
				// text before the appended title.
				SpannableString spanString = new SpannableString("icon ");
				spanString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titleText.setText(spanString);
				titleText.append(itemInfo.title);
			}
			else
				titleText.setText(itemInfo.title);
			descText.setText(itemInfo.description);
			dateText.setText(itemInfo.dateTxt);

			// Any non-null tagItems, even an empty one, shows the row with a 10-unit bottom
			// margin; null hides it and uses 25.
			if(itemInfo.tagItems != null)
			{
				tagsContainer.setVisibility(VISIBLE);
				this.labelItem.setItemInfo(itemInfo.tagItems);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(23), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
				contentLayout.setLayoutParams(params);
			}
			else
			{
				tagsContainer.setVisibility(GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(23), Utils.getRealPixel2(30), Utils.getRealPixel2(25));
				contentLayout.setLayoutParams(params);
			}
			
			// Stored last, once every view shows the new item.
			this.itemInfo = itemInfo;
		}
	}
	
	/**
	 * Set by a field initializer, so it exists when initViews registers it.
	 */
	OnClickListener clickListener = new FindWordItemClickListener(this);
}
