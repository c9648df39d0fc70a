/*
 * Builds one row of an account list in code: a round avatar with a small level badge on its
 * corner, a name with an optional recommend tag, a description line, and on the right either a
 * set-as-common button or a plain already-set label. bindAccountInfo fills the row from an
 * AccountInfo and starts image downloads through page.imageLoader, whose listeners set the bitmaps
 * later. A tap on the button goes to SwitchAccountClickListener, which runs switchAccount on a
 * worker thread. The owning page supplies the placeholder icon, the image loader, the handler and
 * the shared progress dialog.
 */
package com.gardenix.common.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs its owning SelectAccountPage at construction, because the constructor reads page.iconRes
 * for the placeholder avatar before any data is bound.
 */
class AccountItemView extends RelativeLayout {
	/**
	 * Package-visible so AvatarImageLoadListener can swap in the downloaded bitmap.
	 */
	RoundedImageView avatar;
	/**
	 * Package-visible so LevelImageLoadListener can set the downloaded level icon.
	 */
	RoundedImageView levelImage;
	private RelativeLayout actionLayout;
	private RelativeLayout infoLayout;
	private LinearLayout nameRow;
	private RelativeLayout container;
	
	private TextView recommendBadge;
	private TextView alreadySetText;
	private TextView descText;
	private TextView userNameText;
	/**
	 * Package-visible because SwitchAccountClickListener compares the clicked view against this
	 * field before acting.
	 */
	TextView setCommonButton;

	final SelectAccountPage page;
	
	private static final int ACCOUNT_SWITCH_ACTION = 1;
	
	/**
	 * Index 1 is the default toast text that SwitchAccountResultHandler shows when a switch fails
	 * and the server sends no message.
	 */
	String[] errorMessages = { "解绑账号失败", "切换账号失败" };
	
	/**
	 * Created at field initialisation, so the listener already exists when initViews attaches it
	 * to setCommonButton.
	 */
	private View.OnClickListener clickListener = new SwitchAccountClickListener(this);
	
	public AccountItemView(SelectAccountPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	/**
	 * Sends {"user_id": current login uid} to ServiceUtils.changeAccount and returns its result. A
	 * JSONException is only logged, so the request still goes out. It is reached only through
	 * switchAccount, which SwitchAccountTask calls on its own thread.
	 */
	private PageDataInfo.LoginInfo requestAccountChange() {
		JSONObject object = new JSONObject();
		try {
			object.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.changeAccount(object);
	}
	
	/**
	 * The -1 and -2 sizes are MATCH_PARENT and WRAP_CONTENT, and other sizes go through
	 * Utils.getRealPixel2. The order matters: the avatar and actionLayout get their ids and are
	 * added before infoLayout's RIGHT_OF and LEFT_OF rules refer to them.
	 */
	private void initViews(Context context) {
		RelativeLayout.LayoutParams contentParams = new LayoutParams(-1, -2);
		container = new RelativeLayout(context);
		container.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		container.setBackgroundColor(Color.WHITE);
		addView(container, contentParams);

		RelativeLayout.LayoutParams imageParams = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
		avatar = new RoundedImageView(context);
		avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatar.setCornerRadius(Utils.getRealPixel2(10));
		avatar.setBorderWidth(1);
		// The id must be set before the getId calls below, since the level badge and infoLayout
		// anchor to the avatar by id.
		avatar.setId(66);
		avatar.setBorderColor(0xffebebeb);
		avatar.setMutateBackground(true);
		// This placeholder stays until AvatarImageLoadListener receives a non-null bitmap.
		Bitmap bmp = page.iconRes.getIcon100x100_1();
		avatar.setImageBitmap(bmp);
		avatar.setOval(true);
		container.addView(avatar, imageParams);
		
		
		LayoutParams levelImageParams = new LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
		// Aligning both the right and bottom edges puts the 36-pixel badge over the lower right
		// corner of the 100-pixel avatar.
		levelImageParams.addRule(RelativeLayout.ALIGN_RIGHT, avatar.getId());
		levelImageParams.addRule(RelativeLayout.ALIGN_BOTTOM, avatar.getId());
		levelImageParams.leftMargin = Utils.getRealPixel2(30);
		levelImage = new RoundedImageView(context);
		levelImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		levelImage.setCornerRadius(Utils.getRealPixel2(10));
		levelImage.setBorderWidth(2);
		levelImage.setBorderColor(Color.WHITE);
		levelImage.setMutateBackground(true);
		levelImage.setOval(true);
		levelImage.setBackgroundColor(0xffebebeb);
		container.addView(levelImage, levelImageParams);
		
		
		LayoutParams linearLayoutParams2 = new LayoutParams(-2, -2);
		linearLayoutParams2.addRule(ALIGN_PARENT_RIGHT);
		linearLayoutParams2.addRule(CENTER_VERTICAL);
		actionLayout = new RelativeLayout(context);
		// The id lets infoLayout use LEFT_OF, so the name area ends before the action area instead
		// of running under it.
		actionLayout.setId(8654);
		container.addView(actionLayout, linearLayoutParams2);
		
		
		LayoutParams setCommonTextParams = new LayoutParams(-2, -2);
		setCommonTextParams.leftMargin = Utils.getRealPixel2(15);
		alreadySetText = new TextView(context);
		alreadySetText.setText("已设置");
		alreadySetText.setTextSize(13);
		// Starts hidden. setCommonState shows either this label or setCommonButton, never both.
		alreadySetText.setVisibility(View.GONE);
		alreadySetText.setTextColor(0xff999999);
		actionLayout.addView(alreadySetText, setCommonTextParams);
		
		
		// The two stroke colours are the same two colours passed to createColorStateList for the
		// text, so the border and the text change together between selector states.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(Utils.getRealPixel2(10));
		gradientDrawable.setStroke(Utils.getRealPixel2(2), 0xffff6a6e);
		GradientDrawable gradientDrawable2 = new GradientDrawable();
		gradientDrawable2.setCornerRadius(Utils.getRealPixel2(10));
		gradientDrawable2.setStroke(Utils.getRealPixel2(2), 0xffffb4b6);
		
		RelativeLayout.LayoutParams setCommonLayoutParams = new LayoutParams(-2, Utils.getRealPixel2(60));
		setCommonLayoutParams.leftMargin = Utils.getRealPixel2(30);
		setCommonButton = new TextView(context);
		setCommonButton.setText("设为常用");
		setCommonButton.setVisibility(View.VISIBLE);
		setCommonButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		setCommonButton.setOnClickListener(clickListener);
		setCommonButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		setCommonButton.setGravity(Gravity.CENTER);
		setCommonButton.setTextColor(Utils.createColorStateList(0xffff6a6e, 0xffffb4b6));
		setCommonButton.setBackgroundDrawable(Utils.newSelector(context,
				gradientDrawable, gradientDrawable2));
		actionLayout.addView(setCommonButton, setCommonLayoutParams);
		
		
		// The info block sits between the avatar and the action area and is centred vertically in
		// the row.
		RelativeLayout.LayoutParams linearLayoutParams = new LayoutParams(-2, -2);
		linearLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		linearLayoutParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
		linearLayoutParams.leftMargin = Utils.getRealPixel2(25);
		linearLayoutParams.addRule(CENTER_VERTICAL);
		infoLayout = new RelativeLayout(context);
		container.addView(infoLayout, linearLayoutParams);
		
		
		LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(-2, -2);
		nameRow = new LinearLayout(context);
		// The id is needed by descText's BELOW rule, which places the description under the name
		// row.
		nameRow.setId(7852);
		nameRow.setOrientation(LinearLayout.HORIZONTAL);
		nameRow.setGravity(Gravity.CENTER_VERTICAL);
		infoLayout.addView(nameRow, nameRowParams);
		
		
		LayoutParams userNameParams = new LayoutParams(-2, -2);
		userNameText = new TextView(context);
		userNameText.setPadding(0, 0, Utils.getRealPixel2(12), 0);
		userNameText.setId(125);
		userNameText.setText("");
		userNameText.setTextSize(16);
		userNameText.setSingleLine();
		// The name is limited to one line of about 7 ems and cut with an ellipsis, so a long name
		// cannot push the recommend badge out of the row.
		userNameText.setMaxEms(7);
		userNameText.setEllipsize(TextUtils.TruncateAt.END);
		userNameText.setIncludeFontPadding(false);
		userNameText.setTextColor(0xff333333);
		nameRow.addView(userNameText, userNameParams);
		
		GradientDrawable gradientDrawable_recommend = new GradientDrawable();
		gradientDrawable_recommend.setCornerRadius(Utils.getRealPixel2(5));
		gradientDrawable_recommend.setColor(0xffffac35);
		
		LayoutParams recommendBadgeParams = new LayoutParams(-2, -2);
		recommendBadge = new TextView(context);
		recommendBadge.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
		recommendBadge.setTextSize(10);
		recommendBadge.setTextColor(Color.WHITE);
		recommendBadge.setText("推荐");
		recommendBadge.setBackgroundDrawable(gradientDrawable_recommend);
		recommendBadge.setGravity(Gravity.CENTER);
		nameRow.addView(recommendBadge, recommendBadgeParams);
		
		
		RelativeLayout.LayoutParams descParams = new LayoutParams(-2, -2);
		descParams.addRule(RelativeLayout.BELOW, nameRow.getId());
		descText = new TextView(context);
		descText.setId(985);
		descText.setText("");
		descText.setVisibility(View.VISIBLE);
		descText.setTextSize(12);
		descText.setTextColor(0xffff6a6e);
		infoLayout.addView(descText, descParams);
	}
	
	
	/**
	 * Only type 1, which is ACCOUNT_SWITCH_ACTION and the value SwitchAccountTask passes, makes a
	 * request. Any other type returns null, and SwitchAccountResultHandler shows its network-error
	 * toast for null.
	 */
	final PageDataInfo.LoginInfo switchAccount(int type) {
		
        switch(type) {
        case ACCOUNT_SWITCH_ACTION:
            return requestAccountChange();
        }

		return null;
	}
	
	public void setDescVisibility(int visibility) {
		descText.setVisibility(visibility);
	}
	
	
	/**
	 * A null or empty name leaves the current text unchanged. A null or empty level or icon URL
	 * starts no download, so the placeholder stays. Downloads ask for 36 and 100 pixels to match
	 * the view sizes, and their listeners set the bitmaps later. The description is shown only
	 * when non-empty, iscomment drives the recommend badge, and isNormal chooses between the
	 * button and the already-set label.
	 */
	public void bindAccountInfo(final PageDataInfo.AccountInfo account) {
		if(null != account.userName && account.userName.length() > 0) {
			userNameText.setText(account.userName);
		}
		
		if(null != account.level && account.level.length() > 0) {
			page.imageLoader.dnImg(account.level, Utils.getRealPixel2(36), new LevelImageLoadListener(this));
		}
		if(null != account.icon && account.icon.length() > 0) {
			page.imageLoader.dnImg(account.icon, Utils.getRealPixel2(100), new AvatarImageLoadListener(this));
		}
		
		if (null != account.desc && account.desc.length() > 0) {
			setDescVisibility(VISIBLE);
			descText.setText(account.desc);
		} else {
			setDescVisibility(GONE);
		}

		if (account.iscomment == true) {
			setRecommendVisibility(VISIBLE);
		} else {
			setRecommendVisibility(GONE);
		}
		
		setCommonState(account.isNormal);
	}

	public void setCommonState(boolean isCommon) {
		if(isCommon) {
			alreadySetText.setVisibility(VISIBLE);
			setCommonButton.setVisibility(GONE);
		} else {
			alreadySetText.setVisibility(GONE);
			setCommonButton.setVisibility(VISIBLE);
		}
	}
	
	public void setRecommendVisibility(int visibility) {
		recommendBadge.setVisibility(visibility);
	}
}
