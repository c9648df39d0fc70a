package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;
import com.gardenix.v300.hot.CornerButton;

/**
 * One category cell: an icon button with a title below it, opening the item on click.
 */
public class ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout$CornerAndTextBotton extends RelativeLayout{
		CornerButton cornerButton;
		private TextView titleView;

		public BannerInfo mItem;
		String imageUrl,pressImageUrl;
		final ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout owner;
		
		public ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout$CornerAndTextBotton(ModuleCategoryCommonAdapter$ModuleCategoryCommonView$CategoryLayout owner, Context context) {
			super(context);
			this.owner = owner;
			initViews(context);
		}

		private void initViews(Context context) {
			LayoutParams lParams = null;
			lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lParams.addRule(CENTER_IN_PARENT);
			
			LinearLayout container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			container.setGravity(Gravity.CENTER);
			
			addView(container, lParams);
			
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(180/2), Utils.getRealPixel2(180/2));
			itemParams.topMargin = Utils.getRealPixel2(42/2);
			itemParams.gravity = Gravity.CENTER_HORIZONTAL;
			
			cornerButton = new CornerButton(context);
			container.addView(cornerButton, itemParams);
			// Placeholder background shown until the downloaded images arrive.
			cornerButton.setBackgroundResource(2130837794);
			
			itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			itemParams.gravity = Gravity.CENTER_HORIZONTAL;
			itemParams.topMargin = Utils.getRealPixel2(14/2);
			
			titleView = new TextView(context);
			titleView.setTextColor(0xff333333);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			titleView.setIncludeFontPadding(false);
			
			container.addView(titleView, itemParams);
			
			// The whole cell is clickable, not only the icon.
			setOnClickListener(new CategoryButtonClickListener(this));
		}
		
		public void setButtonInfo(BannerInfo item) {
			// Same object as before means nothing to update, so a rebind does no extra work.
			if(item != mItem) {
				String oldImageUrl = null;
				if(mItem != null) {
					oldImageUrl = mItem.imageUrl;
				}
				
				mItem = item;
				// Reads mItem after assignment, so a null item throws here.
				titleView.setTextColor(mItem.descrColor);
				titleView.setText(item.title);
				
				boolean imageChanged = false;
				// A first bind, or a different URL, counts as a change; an identical URL skips the
				// download.
				if(oldImageUrl == null || !oldImageUrl.equals(item.imageUrl)) {
					imageChanged = true;
				}
				
				// Both normal and pressed image URLs must be non-empty, otherwise the old images
				// stay and nothing is loaded.
				if(imageChanged && mItem.imageUrl != null&&item.mPressImage!=null && mItem.imageUrl.length() > 0&&item.mPressImage.length()>0) {
					// Resets to the placeholder so the previous item's image is not left visible
					// during loading.
					cornerButton.setBackgroundResource(2130837794);
					// Loaded at 90 scaled pixels, the same as the 180/2 button size.
					owner.owner.imgLoader.dnImg(item.imageUrl, Utils.getRealPixel2(90), new CategoryButtonImageListener(this));
					owner.owner.imgLoader.dnImg(item.mPressImage, Utils.getRealPixel2(90), new CategoryButtonSecondImageListener(this));
				}
			}
		}
	}
