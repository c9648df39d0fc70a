/*
 * Builds one quoted chat row that holds two prebuilt layouts, and setData shows just the one
 * matching the message's side. The left layout has avatar, name and time above the text; the right
 * one has name and time on the left and the avatar on the right. The avatar comes from the
 * message's icon. When the message has none, a user lookup by nickname supplies the name and icon
 * instead. Avatars download through the list's image loader and are applied only while they still
 * match the bound message.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class QuoteMessageView extends RelativeLayout {
	/**
	 * The owner list; only its imageLoader is used, for avatar downloads.
	 */
	final QuoteChatList list;
	private RelativeLayout leftContainer;
	private RelativeLayout rightContainer;
	private TextView leftMessageView;
	TextView leftNameView;
	private TextView leftTimeView;
	RoundedImageView leftAvatar;
	
	private TextView rightMessageView;
	private TextView rightTimeView;
	TextView rightNameView;
	RoundedImageView rightAvatar;
	
	/**
	 * The message last bound by setData; the posted lookup result and the download callback read
	 * whatever is bound at the time they run.
	 */
	PageDataInfo.QuoteMessage message;
	public QuoteMessageView(QuoteChatList list, Context context) {
		super(context);
		this.list = list;
		init(context);
	}

	private void init(Context context) {
		setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		LayoutParams leftParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leftContainer = new RelativeLayout(context);
		// A bottom padding of 40 gives the left layout its gap above the divider.
		leftContainer.setPadding(0, 0, 0, Utils.getRealPixel2(40));
		addView(leftContainer, leftParams);
		
		// A fixed height of 70 matches the avatar, so the name and time centre on it vertically.
		LayoutParams leftInfoParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70));
		leftInfoParams.topMargin = Utils.getRealPixel2(40);
		LinearLayout leftInfoLayout = new LinearLayout(context);
		leftInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Id 0x1 is looked up only by the BELOW rule of the left message view; the right layout
		// reuses 0x1 inside its own container.
		leftInfoLayout.setId(0x1);
		leftContainer.addView(leftInfoLayout, leftInfoParams);
		
		LinearLayout.LayoutParams leftAvatarParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
		leftAvatarParams.leftMargin = Utils.getRealPixel2(40);
		leftAvatar = new RoundedImageView(context);
		leftAvatar.setScaleType(ScaleType.CENTER_CROP);
		// This image shows until a download replaces it.
		leftAvatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		leftAvatar.setOval(true);
		leftInfoLayout.addView(leftAvatar, leftAvatarParams);
		
		LinearLayout.LayoutParams leftNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftNameParams.leftMargin = Utils.getRealPixel2(20);
		leftNameView = new TextView(context);
		leftNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		leftNameView.setTextColor(0xff000000);
		leftInfoLayout.addView(leftNameView, leftNameParams);
		
		LinearLayout.LayoutParams leftTimeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTimeParams.leftMargin = Utils.getRealPixel2(20);
		leftTimeParams.gravity = Gravity.CENTER_VERTICAL;
		leftTimeView = new TextView(context);
		leftTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		leftTimeView.setTextColor(0xffaaaaaa);
		leftInfoLayout.addView(leftTimeView, leftTimeParams);
		
		LayoutParams leftMessageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leftMessageParams.addRule(BELOW, 0x1);
		leftMessageView = new TextView(context);
		// The left padding of 130 equals the avatar margin 40, plus the avatar 70, plus the name
		// margin 20, so the text starts under the name rather than the avatar.
		leftMessageView.setPadding(Utils.getRealPixel2(130), 0, Utils.getRealPixel2(40), Utils.getRealPixel2(20));
		leftMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		leftMessageView.setTextColor(0xff666666);
		leftContainer.addView(leftMessageView, leftMessageParams);
		
		// Both containers are added to this view with no position rules, so they overlap at the
		// top; setData keeps only one of them visible.
		LayoutParams rightParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightContainer = new RelativeLayout(context);
		rightContainer.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		addView(rightContainer, rightParams);
		
		LayoutParams rightInfoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightInfoParams.topMargin = Utils.getRealPixel2(40);
		RelativeLayout rightInfoLayout = new RelativeLayout(context);
		rightInfoLayout.setId(0x1);
		rightContainer.addView(rightInfoLayout, rightInfoParams);
		
		LayoutParams rightVInfoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightVInfoParams.topMargin = Utils.getRealPixel2(20);
		rightVInfoParams.leftMargin = Utils.getRealPixel2(40);
		LinearLayout rightVInfoLayout = new LinearLayout(context);
		rightInfoLayout.addView(rightVInfoLayout, rightVInfoParams);
		
		LinearLayout.LayoutParams rightNameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightNameView = new TextView(context);
		rightNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		rightNameView.setTextColor(0xff000000);
		rightVInfoLayout.addView(rightNameView, rightNameParams);
		
		LinearLayout.LayoutParams rightTimeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightTimeParams.leftMargin = Utils.getRealPixel2(20);
		rightTimeParams.gravity = Gravity.CENTER_VERTICAL;
		rightTimeView = new TextView(context);
		rightTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		rightTimeView.setTextColor(0xffaaaaaa);
		rightVInfoLayout.addView(rightTimeView, rightTimeParams);
		
		
		LayoutParams rightAvatarParams = new LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
		// Pinned to the right edge with a 40 margin, mirroring the left avatar.
		rightAvatarParams.addRule(ALIGN_PARENT_RIGHT);
		rightAvatarParams.rightMargin = Utils.getRealPixel2(40);
		rightAvatar = new RoundedImageView(context);
		rightAvatar.setScaleType(ScaleType.CENTER_CROP);
		rightAvatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		rightAvatar.setOval(true);
		rightInfoLayout.addView(rightAvatar, rightAvatarParams);
		
		
		LayoutParams rightMessageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightMessageParams.topMargin = Utils.getRealPixel2(20);
		// The right margin of 110 is the avatar's 40 margin plus its 70 width, which keeps the
		// text clear of the avatar column.
		rightMessageParams.rightMargin = Utils.getRealPixel2(110);
		rightMessageParams.leftMargin = Utils.getRealPixel2(40);
		rightMessageParams.addRule(BELOW, 0x1);
		rightMessageView = new TextView(context);
		rightMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		rightMessageView.setTextColor(0xff666666);
		rightContainer.addView(rightMessageView, rightMessageParams);
		
		// A one-pixel divider along this row's bottom, shared by both layouts.
		LayoutParams dividParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		dividParams.addRule(ALIGN_PARENT_BOTTOM);
		View divid = new View(context);
		divid.setBackgroundColor(0xffd2d2d2);
		addView(divid, dividParams);
	}

	public void setData(PageDataInfo.QuoteMessage message) {
		this.message = message;
		// Any side other than "left" takes the right layout; the message and its side must be
		// non-null, or this call throws.
		if (message.side.equals("left")) {
			leftContainer.setVisibility(View.VISIBLE);
			rightContainer.setVisibility(View.GONE);
			leftMessageView.setText(message.message);
			leftNameView.setText(message.nickname);
			leftTimeView.setText(message.time);
		}
		else {
			leftContainer.setVisibility(View.GONE);
			rightContainer.setVisibility(View.VISIBLE);
			rightMessageView.setText(message.message);
			rightNameView.setText(message.nickname);
			rightTimeView.setText(message.time);
		}
		if (message.icon == null) {
			// user lookup by nickname on a worker thread; the views are set on the UI thread
			new Thread(new Runnable() {

				@Override
				public void run() {
					final MQTTChatUser user = new MQTTChatUser();
					// The nickname serves as the user id for the lookup.
					user.id = QuoteMessageView.this.message.nickname;
					// Only a true return posts anything, so on failure the row keeps the nickname
					// and the default avatar.
					if (User.getUserInfo(user, true)) {
						// post runs the block through this view's message queue; the side is read
						// again there, so the name goes to whichever layout is showing at that
						// moment.
						post(new Runnable() {

							@Override
							public void run() {
								if (QuoteMessageView.this.message.side.equals("left")) {
									leftNameView.setText(user.name);
								}
								else {
									rightNameView.setText(user.name);
								}
								// The fetched icon becomes the message's, so loadAvatar's callback,
								// which compares the key with message.icon, applies the bitmap.
								QuoteMessageView.this.message.icon = user.icon;
								loadAvatar(user.icon);
							}
						});
					}
				}
				
			}).start();
		}
		else {
			// An icon that is already present is downloaded directly, with no lookup.
			loadAvatar(message.icon);
		}
	}

	/**
	 * Requests the icon at 70 scaled pixels; the listener runs when the loader finishes, which can
	 * be after the row was rebound.
	 */
	private void loadAvatar(String icon) {
		list.imageLoader.dnImg(icon, Utils.getRealPixel2(70), new OnDnImgListener() {

			@Override
			public void onFinish(String key, String imgPath, Bitmap bm) {
				// A row with no bound message or no icon drops the result.
				if (message == null || message.icon == null) {
					return;
				}
				// A key that differs from the current icon belongs to a message this row no longer
				// shows, so it is dropped.
				if (message.icon.equals(key)) {
					// The avatar that gets set matches the side visible now, not the one at
					// request time.
					if (message.side.equals("left")) {
						leftAvatar.setImageBitmap(bm);
					}
					else {
						rightAvatar.setImageBitmap(bm);
					}
				}
				
			}

			@Override
			public void onProgress(String key, int current, int count) {
				
			}
		});
	}

}
