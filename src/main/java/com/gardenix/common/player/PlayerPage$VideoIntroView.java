package com.gardenix.common.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.modules.FindLableItem;
import com.gardenix.common.serverapi.PageDataInfo$BaseItemInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intro card shown below the video: title, description, date, like control with a rising "+1"
 * animation, and tags. The placeholder texts stay until setBaseItemInfo replaces them.
 */
public class PlayerPage$VideoIntroView extends RelativeLayout {
	private LinearLayout rootLayout;
	private LinearLayout cardLayout;
	private RelativeLayout infoLayout;
	private TextView titleText;
	private TextView descriptionText;
	private TextView dateText;
	RelativeLayout praiseLayout;
	ImageView praiseIcon;
	TextView praiseText;
	TextView plusOneText;
	AnimationSet plusOneAnimation;
	boolean liked;
	int praiseCount = 0;
	Handler handler = new Handler();
	private LinearLayout tagsContainer;
	String likeUnit = "";
	private FindLableItem labelItem;
	final PlayerPage owner;

	public PlayerPage$VideoIntroView(PlayerPage page, Context context) {
		super(context);
		owner = page;
		buildViews(context);
	}

	public PlayerPage$VideoIntroView(PlayerPage page, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		owner = page;
		buildViews(context);
	}

	public PlayerPage$VideoIntroView(PlayerPage page, Context context, AttributeSet attrs) {
		super(context, attrs);
		owner = page;
		buildViews(context);
	}

	private void buildViews(Context context) {
		rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(getResources().getColor(2131099693));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.setPadding(0, 0, 0, Utils.getRealPixel2(20));
		addView(rootLayout, lp);
		cardLayout = new LinearLayout(context);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cardLayout.setBackgroundColor(0xFFFFFFFF);
		cardLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(18), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
		rootLayout.addView(cardLayout, lp);
		lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		infoLayout = new RelativeLayout(context);
		cardLayout.addView(infoLayout, lp1);
		titleText = new TextView(context);
		lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleText.setText("约约");
		titleText.setId(6);
		titleText.setTextSize(17);
		titleText.setTextColor(0xFF333333);
		infoLayout.addView(titleText, lp1);
		descriptionText = new TextView(context);
		descriptionText.setId(7);
		descriptionText.setLineSpacing(Utils.getRealPixel2(2), 1);
		lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.setMargins(0, Utils.getRealPixel2(10), 0, 0);
		lp1.addRule(RelativeLayout.BELOW, titleText.getId());
		descriptionText.setText("示例网络工作室");
		descriptionText.setTextSize(14);
		descriptionText.setTextColor(0xFF777777);
		infoLayout.addView(descriptionText, lp1);
		lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.BELOW, descriptionText.getId());
		dateText = new TextView(context);
		dateText.setPadding(0, Utils.getRealPixel2(20), 0, 0);
		dateText.setId(8);
		dateText.setText("2016-07-07");
		dateText.setTextSize(13);
		dateText.setTextColor(0xFF777777);
		infoLayout.addView(dateText, lp1);
		lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.BELOW, descriptionText.getId());
		praiseLayout = new RelativeLayout(context);
		praiseLayout.setOnClickListener(clickListener);
		infoLayout.addView(praiseLayout, lp1);
		lp1 = new LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		// ALIGN_BOTTOM is given with no anchor id.
		lp1.addRule(RelativeLayout.ALIGN_BOTTOM);
		lp1.setMargins(0, Utils.getRealPixel2(20), Utils.getRealPixel2(15), 0);
		praiseIcon = new ImageView(context);
		praiseIcon.setId(11);
		praiseIcon.setBackgroundResource(2130837608);
		praiseIcon.setOnClickListener(clickListener);
		praiseLayout.addView(praiseIcon, lp1);
		lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.RIGHT_OF, praiseIcon.getId());
		lp1.setMargins(0, Utils.getRealPixel2(24), 0, 0);
		praiseText = new TextView(context);
		praiseText.setId(3);
		praiseText.setText("赞一下");
		praiseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		praiseText.setTextColor(0xFF555555);
		praiseText.setOnClickListener(clickListener);
		praiseLayout.addView(praiseText, lp1);
		lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp1.addRule(RelativeLayout.ALIGN_BASELINE, praiseText.getId());
		lp1.setMargins(0, Utils.getRealPixel2(25), 0, 0);
		plusOneText = new TextView(context);
		plusOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		plusOneText.setTextColor(0xFFFF6A6E);
		plusOneText.setText("+1");
		plusOneText.setVisibility(View.GONE);
		plusOneText.setIncludeFontPadding(false);
		praiseLayout.addView(plusOneText, lp1);
		// Both parts run for 1000 ms, moving up 30 scaled pixels while fading out.
		plusOneAnimation = new AnimationSet(false);
		TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -Utils.getRealPixel2(30));
		translateAnimation.setDuration(1000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
		alphaAnimation.setDuration(1000);
		plusOneAnimation.addAnimation(translateAnimation);
		plusOneAnimation.addAnimation(alphaAnimation);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(20);
		tagsContainer = new LinearLayout(context);
		tagsContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), 0, 0);
		tagsContainer.setBackgroundColor(Color.WHITE);
		rootLayout.addView(tagsContainer, lp);
		labelItem = new FindLableItem(context);
		lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tagsContainer.addView(labelItem, lp1);
	}

	public void getPraiseInfo(PlayerPage$PraiseInfo praise) {
		liked = praise.hasLiked;
		praiseCount = praise.totalLike;
		if (praise.likeUnit != null) {
			likeUnit = praise.likeUnit;
		}
		if (liked) {
			praiseIcon.setBackgroundResource(2130837609);
			praiseText.setTextColor(0xFFFF5959);
		} else {
			praiseIcon.setBackgroundResource(2130837608);
			praiseText.setTextColor(0xFF555555);
		}
		// Zero or fewer likes shows the bare prompt. With a count, the "赞一下" prompt unit is
		// swapped for "赞", so 5 shows as "5赞".
		if (praiseCount <= 0) {
			if (likeUnit.equals("赞"))
				likeUnit = "赞一下";
			praiseText.setText(likeUnit);
		} else {
			if (likeUnit.equals("赞一下"))
				likeUnit = "赞";
			praiseText.setText(new StringBuilder(String.valueOf(praiseCount)).append(likeUnit).toString());
		}
	}

	public void postFindLikeInfo() {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; without it the call throws
		// SecurityException.
		final String device_id = tm.getDeviceId();
		final JSONObject jobj = new JSONObject();
		try {
			jobj.put("user_id", Configure.getLoginUid());
			jobj.put("access_token", Configure.getLoginToken());
			jobj.put("location_id", Configure.getLocationId());
			jobj.put("article_id", owner.articleId);
			jobj.put("serial_id", device_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ServiceUtils.postFindLikeInfo(jobj);
	}

	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			if (v == praiseIcon || v == praiseText) {
				if (!Configure.hasLogined()) {
					LoginPage loginPage = new LoginPage(getContext());
					MainActivity.mainPage.getLayerManager().addLayer(loginPage);
				} else {
					// Unliking changes only the local display and sends no request. The count
					// never drops below zero.
					if (liked) {
						liked = !liked;
						praiseIcon.setBackgroundResource(2130837608);
						praiseText.setTextColor(0xFF555555);
						if (!likeUnit.equals("") && !likeUnit.contains("赞一下")) {
							if (praiseCount <= 0) {
								praiseText.setText("赞一下");
							} else {
								praiseCount--;
								if (praiseCount <= 0) {
									praiseText.setText("赞一下");
								} else {
									praiseText.setText(new StringBuilder(String.valueOf(praiseCount)).append(likeUnit).toString());
								}
							}
						} else {
							praiseText.setText("赞一下");
						}
					} else {
						liked = !liked;
						praiseIcon.setBackgroundResource(2130837609);
						praiseText.setTextColor(0xFFFF5959);
						// From zero the text becomes "1赞", but praiseCount itself stays 0, so a
						// later unlike shows the prompt again.
						if (praiseCount == 0) {
							praiseText.setText(new StringBuilder(String.valueOf(1)).append("赞").toString());
						} else if (likeUnit.equals("")) {
							praiseText.setText("赞一下");
						} else {
							praiseCount++;
							praiseText.setText(new StringBuilder(String.valueOf(praiseCount)).append(likeUnit).toString());
						}
						plusOneText.setVisibility(View.VISIBLE);
						plusOneText.startAnimation(plusOneAnimation);
						// The listener is set after the animation starts. The like request goes
						// out only when the "+1" animation ends, and it runs on the UI thread.
						plusOneAnimation.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationStart(Animation animation) {
							}

							public void onAnimationRepeat(Animation animation) {
							}

							public void onAnimationEnd(Animation animation) {
								plusOneText.setVisibility(View.GONE);
								postFindLikeInfo();
							}
						});
					}
				}
			}
		}
	};

	public void setBaseItemInfo(PageDataInfo$BaseItemInfo introInfo) {
		// A null info hides the whole card. Null fields keep their previous text, and null tags
		// hide the tag strip.
		if (introInfo == null) {
			rootLayout.setVisibility(View.GONE);
		} else {
			rootLayout.setVisibility(View.VISIBLE);
			if (introInfo.title != null)
				titleText.setText(introInfo.title);

			if (introInfo.description != null)
				descriptionText.setText(introInfo.description);
			if (introInfo.dateTxt != null) {
				dateText.setText(introInfo.dateTxt);
			}
			if (introInfo.tagItems != null) {
				tagsContainer.setVisibility(View.VISIBLE);
				labelItem.setItemInfo(introInfo.tagItems);
			} else {
				tagsContainer.setVisibility(View.GONE);
			}
		}
	}
}
