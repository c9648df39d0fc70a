/*
 * Builds a full-screen confirmation card over a dark translucent background. It has a green header
 * with a success icon and title, a centred message and a Next button. initPriceLayout can later
 * clear the page and rebuild it as a blue card. That card's header shows the stored text, with two
 * rows of labelled icons beneath and an image button at the bottom. Both buttons share one
 * SubmitOkClickListener created with this page. The stored text is read only while initPriceLayout
 * builds, so setText2 has to come before that call.
 */
package com.gardenix.questionnaire;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.R;
import com.gardenix.Yue.TongJi;
import com.gardenix.utils.Utils;

public class SubmitOkPage extends BasePage {
	/**
	 * Each constructor builds the success layout, so every new page starts in that state and calls
	 * TongJi.add_using_count exactly once.
	 */
	public SubmitOkPage(Context context) {
		super(context);
		initSuccessLayout(context);
	}

	public SubmitOkPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSuccessLayout(context);
	}

	public SubmitOkPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSuccessLayout(context);
	}

	TextView nextButton;
	private TextView successText;
	ImageButton bottomButton;
	

	/**
	 * Header text for the price layout; it is read only when initPriceLayout builds the header, so
	 * later changes do not reach the view.
	 */
	private String text;
	/**
	 * Field initialisers run after super() but before the rest of each constructor body, so this
	 * listener already exists when initSuccessLayout attaches it to nextButton.
	 */
	private View.OnClickListener clickListener = new SubmitOkClickListener(this);  
	
	/**
	 * Replaces everything on the page. The success layout's views, including successText and
	 * nextButton, are detached, though those fields still point at them.
	 */
	final void initPriceLayout() {
		this.removeAllViews();
		
		Context context = getContext();
		RelativeLayout.LayoutParams root_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		root_params.leftMargin = Utils.getRealPixel2(40);
		root_params.rightMargin = Utils.getRealPixel2(40);
		root_params.topMargin = Utils.getRealPixel_h(100);
		root_params.bottomMargin = Utils.getRealPixel_h(110);
		RelativeLayout rl = new RelativeLayout(context);
		addView(rl, root_params);
		RelativeLayout.LayoutParams frame_layout_p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		FrameLayout fl = new FrameLayout(context);
		rl.addView(fl, frame_layout_p);
		
		// 阴影
		FrameLayout.LayoutParams shadow_p = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		shadow_p.bottomMargin = Utils.getRealPixel2(20);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(0xff5daaeb);
		gradientDrawable.setCornerRadius(Utils.getRealPixel2(12));
		View shadowView = new View(context);
		shadowView.setBackgroundDrawable(gradientDrawable);
		fl.addView(shadowView, shadow_p);
		
		// 圆角矩形背景
		FrameLayout.LayoutParams fl_p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl_p.topMargin = Utils.getRealPixel2(20);
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(0xffffffff);
		gradientDrawable.setCornerRadius(Utils.getRealPixel2(12));
		View bgView = new View(context);
		bgView.setBackgroundDrawable(gradientDrawable);
		fl.addView(bgView, fl_p);
		
		fl_p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(472));
		fl_p.topMargin = Utils.getRealPixel2(20);
		bgView = new View(context);
		bgView.setBackgroundColor(0xff5daaeb);
		fl.addView(bgView, fl_p);
		
		
		RelativeLayout.LayoutParams content_layout_p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout content_layout = new LinearLayout(context);
		content_layout.setOrientation(LinearLayout.VERTICAL);
		rl.addView(content_layout, content_layout_p);
		
		// Both halves ask for MATCH_PARENT with weight 1, so the vertical LinearLayout splits its
		// height evenly. For a height H, the spare space is H - 2H = -H, and each child gets H -
		// H/2 = H/2.
		LinearLayout.LayoutParams title_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		title_p.weight = 1;
		RelativeLayout title_l = new RelativeLayout(context);
		content_layout.addView(title_l, title_p);
		
		LinearLayout.LayoutParams context_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		context_p.weight = 1;
		RelativeLayout context_l = new RelativeLayout(context);
		content_layout.addView(context_l, context_p);
		
		// A fixed width of 260 scaled units, so a long header string wraps inside the header
		// instead of widening it.
		RelativeLayout.LayoutParams title_layout_p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(260), LayoutParams.WRAP_CONTENT);
		TextView titleText = new TextView(context);
		title_layout_p.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		titleText.setTextColor(0xffffffff);
		titleText.setGravity(Gravity.CENTER);
		title_l.addView(titleText, title_layout_p);
		
		// The icon is decoded from resources and given the display density so it draws at that
		// scale. It then sits above the text as a top compound drawable, 50 units away.
		BitmapDrawable dr = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.post_icon));
		dr.setTargetDensity((int)Utils.sDensityDpi);
		titleText.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
		titleText.setCompoundDrawablePadding(Utils.getRealPixel2(50));
		// The stored text is null unless setText2 was called before this method.
		titleText.setText(text);
		
		// The icon rows are stacked in a wrap-content column that is centred in the lower half of
		// the card.
		RelativeLayout.LayoutParams layout_p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_p.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout layout_cen_hor = new LinearLayout(context);
		context_l.addView(layout_cen_hor, layout_p);
		layout_cen_hor.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams layout_p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_p2.gravity = Gravity.CENTER_HORIZONTAL;
		TextView tmpTv = new TextView(context);
		tmpTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tmpTv.setTextColor(0xff000000);
		layout_cen_hor.addView(tmpTv, layout_p2);
		tmpTv.setText("报价及介绍中包括：");
		
		layout_p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_p2.gravity = Gravity.CENTER_HORIZONTAL;
		layout_p2.topMargin = Utils.getRealPixel2(40);
		LinearLayout layout_hor = new LinearLayout(context);
		layout_cen_hor.addView(layout_hor, layout_p2);
		
		// Within each row, the first icon has no left margin and each later one gets 60 units. The
		// first row therefore holds three icons separated by two gaps.
		LinearLayout.LayoutParams layout_p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		IconButton ibtn = new IconButton(context);
		ibtn.setOrientation(LinearLayout.VERTICAL);
		ibtn.setButtonImage(R.drawable.notice_price, R.drawable.notice_price);
		ibtn.setSpace(Utils.getRealPixel2(16));
		ibtn.setText("报价");
		ibtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		ibtn.setTextColor(0xff666666);
		layout_hor.addView(ibtn, layout_p3);
		
		layout_p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_p3.leftMargin = Utils.getRealPixel2(60);
		ibtn = new IconButton(context);
		ibtn.setOrientation(LinearLayout.VERTICAL);
		ibtn.setButtonImage(R.drawable.notice_add, R.drawable.notice_add);
		ibtn.setSpace(Utils.getRealPixel2(16));
		ibtn.setText("留言");
		ibtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		ibtn.setTextColor(0xff666666);
		layout_hor.addView(ibtn, layout_p3);
		
		layout_p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_p3.leftMargin = Utils.getRealPixel2(60);
		ibtn = new IconButton(context);
		ibtn.setOrientation(LinearLayout.VERTICAL);
		ibtn.setButtonImage(R.drawable.notice_star, R.drawable.notice_star);
		ibtn.setSpace(Utils.getRealPixel2(16));
		ibtn.setText("星级");
		ibtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		ibtn.setTextColor(0xff666666);
		layout_hor.addView(ibtn, layout_p3);
		
		
		// The second row sits 30 units below the first and follows the same margin pattern with
		// two icons.
		layout_p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_p2.gravity = Gravity.CENTER_HORIZONTAL;
		layout_p2.topMargin = Utils.getRealPixel2(30);
		layout_hor = new LinearLayout(context);
		layout_cen_hor.addView(layout_hor, layout_p2);
		
		layout_p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ibtn = new IconButton(context);
		ibtn.setOrientation(LinearLayout.VERTICAL);
		ibtn.setButtonImage(R.drawable.notice_information, R.drawable.notice_information);
		ibtn.setSpace(Utils.getRealPixel2(16));
		ibtn.setText("个人资料");
		ibtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		ibtn.setTextColor(0xff666666);
		layout_hor.addView(ibtn, layout_p3);
		
		layout_p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_p3.leftMargin = Utils.getRealPixel2(60);
		ibtn = new IconButton(context);
		ibtn.setOrientation(LinearLayout.VERTICAL);
		ibtn.setButtonImage(R.drawable.notice_call, R.drawable.notice_call);
		ibtn.setSpace(Utils.getRealPixel2(16));
		ibtn.setText("联系信息");
		ibtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		ibtn.setTextColor(0xff666666);
		layout_hor.addView(ibtn, layout_p3);
		
		
		// 底部按钮
		RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(80));
		btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		btnLp.bottomMargin = Utils.getRealPixel_h(20);
		bottomButton = new ImageButton(context);
		bottomButton.setButtonImage(R.drawable.notice_default, R.drawable.notice_press);
		this.addView(bottomButton, btnLp);
		bottomButton.setOnClickListener(clickListener);
	}
	
	private void initSuccessLayout(Context context) {
		// An ARGB value with alpha 0xe5 (229 of 255, about 90% opaque black), so whatever is
		// underneath stays faintly visible.
		setBackgroundColor(0xe5000000);
		
		// Called once per page instance, with a fixed label, because every constructor runs this
		// method once.
		TongJi.add_using_count("TT模式---需求发布成功");
		
		RelativeLayout.LayoutParams root_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		root_params.leftMargin = Utils.getRealPixel2(40);
		root_params.rightMargin = Utils.getRealPixel2(40);
		root_params.topMargin = Utils.getRealPixel2(100);
		root_params.bottomMargin = Utils.getRealPixel2(110);
		RelativeLayout rl = new RelativeLayout(context);
		addView(rl, root_params);
		// 圆角矩形背景
		RelativeLayout.LayoutParams frame_layout_p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		FrameLayout fl = new FrameLayout(context);
		rl.addView(fl, frame_layout_p);
		
		// 阴影
		FrameLayout.LayoutParams shadow_p = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		shadow_p.bottomMargin = Utils.getRealPixel2(20);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(0xff63cb76);
		gradientDrawable.setCornerRadius(Utils.getRealPixel2(12));
		View shadowView = new View(context);
		shadowView.setBackgroundDrawable(gradientDrawable);
		fl.addView(shadowView, shadow_p);
		
		
		// 圆角矩形背景
		FrameLayout.LayoutParams fl_p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl_p.topMargin = Utils.getRealPixel2(20);
		gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(0xffffffff);
		gradientDrawable.setCornerRadius(Utils.getRealPixel2(12));
		View bgView = new View(context);
		bgView.setBackgroundDrawable(gradientDrawable);
		fl.addView(bgView, fl_p);
		
		fl_p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(472));
		fl_p.topMargin = Utils.getRealPixel2(20);
		bgView = new View(context);
		bgView.setBackgroundColor(0xff63cb76);
		fl.addView(bgView, fl_p);
		
		RelativeLayout.LayoutParams content_layout_p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout content_layout = new LinearLayout(context);
		content_layout.setOrientation(LinearLayout.VERTICAL);
		
		rl.addView(content_layout, content_layout_p);
		// The same even split as in initPriceLayout: each half gets half of the card's height.
		LinearLayout.LayoutParams title_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		title_p.weight = 1;
		RelativeLayout title_l = new RelativeLayout(context);
		content_layout.addView(title_l, title_p);
		
		LinearLayout.LayoutParams context_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		context_p.weight = 1;
		RelativeLayout context_l = new RelativeLayout(context);
		content_layout.addView(context_l, context_p);
		
		// Unlike the price header, the width wraps the content and the text is larger, at 18 dip.
		RelativeLayout.LayoutParams title_layout_p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView titleText = new TextView(context);
		title_layout_p.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xffffffff);
		titleText.setGravity(Gravity.CENTER);
		title_l.addView(titleText, title_layout_p);
		
		BitmapDrawable dr = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.success_icon));
		dr.setTargetDensity((int)Utils.sDensityDpi);
		titleText.setCompoundDrawablesWithIntrinsicBounds(null, dr, null, null);
		titleText.setCompoundDrawablePadding(Utils.getRealPixel2(50));
		titleText.setText("发布成功");
		
		// The message is 380 units wide, centred horizontally, and pushed down from the top of the
		// lower half by a height-scaled margin.
		RelativeLayout.LayoutParams layout_p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(380), LayoutParams.WRAP_CONTENT);
		layout_p.topMargin = Utils.getRealPixel_h(200);
		layout_p.addRule(RelativeLayout.CENTER_HORIZONTAL);
		successText = new TextView(context);
		successText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		successText.setTextColor(0xff000000);
		successText.setGravity(Gravity.CENTER);
		context_l.addView(successText, layout_p);
		// Default text until setText1 replaces it.
		successText.setText("发布成功");
		
		// 底部按钮
		layout_p = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(80));
		layout_p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout_p.leftMargin = Utils.getRealPixel2(100);
		layout_p.rightMargin = Utils.getRealPixel2(100);
		layout_p.bottomMargin = Utils.getRealPixel_h(40);
		nextButton = new TextView(context);
		// Two rounded backgrounds, one in the success colour and one in a lighter shade, are
		// passed to Utils.newSelector as the button's normal and click backgrounds.
		GradientDrawable normal_bg = new GradientDrawable();
		normal_bg.setColor(0xff63cb76);
		normal_bg.setCornerRadius(Utils.getRealPixel2(12));
		GradientDrawable click_bg = new GradientDrawable();
		click_bg.setColor(0xff91da9f);
		click_bg.setCornerRadius(Utils.getRealPixel2(12));
		nextButton.setBackgroundDrawable(Utils.newSelector(getContext(), normal_bg, click_bg));
		nextButton.setTextColor(0xffffffff);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nextButton.setGravity(Gravity.CENTER);
		rl.addView(nextButton, layout_p);
		nextButton.setOnClickListener(clickListener);
		nextButton.setText("下一步");
		nextButton.setId(2);
		
	}
	/**
	 * Changes the success message. After initPriceLayout has run, the view it writes to is no
	 * longer on the page, so nothing visible changes.
	 */
	public void setText1(String text) {		
		successText.setText(text);
	}
	/**
	 * Stores the text without touching any view. If called after initPriceLayout, it has no
	 * visible effect until initPriceLayout runs again.
	 */
	public void setText2(String text) {
		this.text = text;
	}
}
