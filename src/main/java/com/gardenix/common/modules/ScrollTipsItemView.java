/*
 * Row of the scrolling tips module showing a round seller avatar and a one-line title built from
 * the banner's description. It also owns the AutoSwitchTimer that drives switching: the timer's
 * thread calls switchListener every interval, the timer is replaced by startTimer or restartTimer
 * and halted by stopTimer. Avatar images arrive through SellerIconListener, which checks them
 * against this view's current banner.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ScrollTipsItemView extends RelativeLayout {
   final ScrollTipsModules owner;

   RoundedImageView avatarView;
   private TextView titleView;
   BannerInfo banner;

   ScrollTipsModules.OnSwithListener switchListener;
   /**
    * Only the latest timer is kept; stopping one just sets its flag, so its thread exits after the
    * current wait.
    */
   private AutoSwitchTimer timer;

   public ScrollTipsItemView(ScrollTipsModules scrollTipsModules, Context context) {
      super(context);
      owner = scrollTipsModules;
      initView(context);
   }

   private void initView(Context context) {
      android.widget.RelativeLayout.LayoutParams ctrl = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(64), Utils.getRealPixel2(64));
      ctrl.addRule(CENTER_VERTICAL);
      ctrl.addRule(ALIGN_PARENT_LEFT);
      ctrl.leftMargin = Utils.getRealPixel2(30);
      avatarView = new RoundedImageView(context);
      avatarView.setId(1);
      avatarView.setOval(true);
      avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      avatarView.setImageBitmap(owner.iconRes.getIcon100x100_1());
      addView(avatarView, ctrl);

      android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      params.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
      params.leftMargin = Utils.getRealPixel2(20);
      titleView = new TextView(context);
      titleView.setSingleLine();
      titleView.setTextColor(0xFF333333);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
      titleView.setGravity(Gravity.CENTER_VERTICAL);
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      addView(titleView, params);
   }

   public void stopTimer() {
      if(timer != null) {
         timer.stop();
      }

   }

   /**
    * Does not stop an existing timer first; restartTimer is the variant that does.
    */
   public void startTimer(ScrollTipsModules.OnSwithListener listener) {
      switchListener = listener;
      timer = new AutoSwitchTimer(this);
   }

   public void setBanner(BannerInfo banner) {
      // Stored before the download starts because SellerIconListener compares the finished image
      // id with this banner's sellerIcon.
      this.banner = banner;
      // The description is placed inside a coloured font tag and the whole string is parsed as
      // HTML, so markup in the description is interpreted too.
      Spanned spanned = Html.fromHtml("发布了\"<font color='#ff6a6e'>" + banner.descr + "</font>\"服务");
      titleView.setText(spanned);
      avatarView.setImageBitmap(null);
      avatarView.setImageBitmap(owner.iconRes.getIcon100x100_1());
      if(banner.sellerIcon != null) {
         owner.imageLoader.dnImg(banner.sellerIcon, Utils.getRealPixel2(140), new SellerIconListener(this));
      }

   }

   public void restartTimer() {
      if(timer != null) {
         timer.stop();
      }

      timer = new AutoSwitchTimer(this);
   }
}
