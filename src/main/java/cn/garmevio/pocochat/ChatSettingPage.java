/*
 * Builds a chat-settings screen for one peer: a title bar with a back button, a tappable name card
 * with avatar, name and address, three setting rows (view all cards, report, clear chat history)
 * and a row for blocking this person's messages. Every clickable view shares one click listener
 * built with this page. Profile updates come through a UserInfoLoader listener that setUserId
 * registers and onClose removes, so the two calls belong together. Callers construct the page and
 * then call setUserId to fill the card. clearHistory shows a blocking progress dialog and hands
 * the work to a ClearHistoryTask thread.
 */
package cn.garmevio.pocochat;

import com.gardenix.Yue.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.MQTTChat.MQTTChatUser;
import cn.garmevio.MQTTChat.User;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

public class ChatSettingPage extends BasePage {

	private RelativeLayout title_layout;
	ImageButton backBtn;
	private LinearLayout main_layout;
	RelativeLayout namecard_layout;
	RoundedImageView user_icon;
	TextView name_tv;
	TextView address_tv;
	SettingItemView carditem;
	SettingItemView reportitem;
	SettingItemView historyitem;
	private RelativeLayout blacklist_layout;
	/**
	 * Stays null until a caller passes one to setOnClearHistoryListener.
	 */
	ChatSettingPage.OnClearHistoryListener listener = null;
	Button blackuser_btn;
	/**
	 * Peer id saved by setUserId; it picks the block button's image and decides whether the block
	 * row is shown.
	 */
	String userid;
	ProgressDialog progDialog;	
	/**
	 * This field and the next are set by setUserId only when the looked-up user has a URL, so an
	 * earlier value survives a lookup that lacks one.
	 */
	String avatarUrl;
	String avatarWifiUrl;
	/**
	 * clearHistory does nothing while this is true.
	 */
	boolean isBusy = false;
	
	public ChatSettingPage(Context context) {
		super(context);
		initView(context);
	}

	private void initView(final Context context) {
		setBackgroundColor(0xffe6e6e6);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		title_layout = new RelativeLayout(context);
		// Id 1 lets main_layout sit BELOW the title bar. user_icon also uses id 1, which works
		// because RelativeLayout rules only look among siblings in the same parent.
		title_layout.setId(1);
		title_layout.setBackgroundResource(R.drawable.title_bg_2);
		addView(title_layout, params4);
		
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params12.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtn = new ImageButton(getContext());
		backBtn.setButtonImage(R.drawable.back_btn, R.drawable.back_btn_p);
		backBtn.setOnClickListener(clickListener);
		title_layout.addView(backBtn, params12);
		
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView name = new TextView(context);
		name.setText("聊天信息设置");
		name.setTextColor(0xff333333);
		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title_layout.addView(name, params7);
		
		RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params13.addRule(RelativeLayout.BELOW, 1);
		main_layout = new LinearLayout(context);
		main_layout.setOrientation(LinearLayout.VERTICAL);
		addView(main_layout, params13);
		
		LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(150));
		namecard_layout = new RelativeLayout(context);
		main_layout.addView(namecard_layout, params14);
		// The selector switches to the pressed image while the card is touched; the whole card is
		// clickable through the shared listener.
		namecard_layout.setBackgroundDrawable(Utils.newSelector(context, R.drawable.chatlist_bg_other, R.drawable.chatlist_bg_other_p));
		namecard_layout.setOnClickListener(clickListener);
		
		RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params15.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params15.addRule(RelativeLayout.CENTER_VERTICAL);
		params15.leftMargin = Utils.getRealPixel2(20);
		user_icon = new RoundedImageView(context);
		user_icon.setScaleType(ScaleType.CENTER_CROP);
		user_icon.setCornerRadius(Utils.getRealPixel2(10));
		user_icon.setBorderWidth(1.0f);
		user_icon.setBorderColor(0xffebebeb);
		user_icon.setMutateBackground(true);
		user_icon.setOval(true);
		user_icon.setId(1);
		// Placeholder avatar from resources, shown until the bitmap is replaced.
		user_icon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.userinfo_icon));
		namecard_layout.addView(user_icon, params15);
		
		RelativeLayout.LayoutParams params24 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF 1 points at user_icon, the sibling with id 1 inside namecard_layout.
		params24.addRule(RelativeLayout.RIGHT_OF, 1);
		params24.addRule(RelativeLayout.CENTER_VERTICAL);
		params24.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout name_layout = new RelativeLayout(context);
		namecard_layout.addView(name_layout, params24);
		
		RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		name_tv = new TextView(context);
		name_tv.setId(2);
		name_tv.setTextColor(0xff000000);
		name_tv.setTextSize(16);
		name_layout.addView(name_tv, params16);
		
		RelativeLayout.LayoutParams params17 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// BELOW 2 places the address under name_tv, which has id 2.
		params17.addRule(RelativeLayout.BELOW, 2);
		params17.topMargin = Utils.getRealPixel2(15);
		address_tv = new TextView(context);
		address_tv.setTextColor(Color.rgb(170, 170, 170));
		address_tv.setTextSize(12);
		name_layout.addView(address_tv, params17);
		
		RelativeLayout.LayoutParams params26 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params26.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params26.addRule(RelativeLayout.CENTER_VERTICAL);
		params26.rightMargin = Utils.getRealPixel2(30);
		ImageView arrowBtn = new ImageView(context);
		// The same image is used for both states, so the arrow looks the same when pressed; it has
		// no listener of its own.
		arrowBtn.setBackgroundDrawable(Utils.newSelector(context,
				R.drawable.right_btn, R.drawable.right_btn));
		namecard_layout.addView(arrowBtn, params26);
		
		LinearLayout.LayoutParams params18 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params18.topMargin = Utils.getRealPixel2(40);
		carditem = new SettingItemView(this, context);
		carditem.setTitle("查看所有卡片");
		carditem.setOnClickListener(clickListener);
		main_layout.addView(carditem, params18);
		
		LinearLayout.LayoutParams params20 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		reportitem = new SettingItemView(this, context);
		reportitem.setTitle("举报");
		reportitem.setOnClickListener(clickListener);
		main_layout.addView(reportitem, params20);
		
		LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		historyitem = new SettingItemView(this, context);
		historyitem.setTitle("清空聊天记录");
		historyitem.setOnClickListener(clickListener);
		main_layout.addView(historyitem, params21);
		
		LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		params22.topMargin = Utils.getRealPixel2(40);
		blacklist_layout = new RelativeLayout(context);
		blacklist_layout.setBackgroundResource(R.drawable.chatlist_bg_other);
		// Hidden until setUserId decides whether the row applies to this peer.
		blacklist_layout.setVisibility(View.GONE);
		main_layout.addView(blacklist_layout, params22);
		
		RelativeLayout.LayoutParams params23 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params23.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params23.addRule(RelativeLayout.CENTER_VERTICAL);
		params23.leftMargin = Utils.getRealPixel2(30);
		TextView textview1 = new TextView(context);
		textview1.setTextColor(0xff000000);
		textview1.setText("屏蔽此人消息");
		textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		blacklist_layout.addView(textview1, params23);
		
		RelativeLayout.LayoutParams params19 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(106), Utils.getRealPixel2(80));
		params19.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params19.addRule(RelativeLayout.CENTER_VERTICAL);
		params19.rightMargin = Utils.getRealPixel2(30);
		blackuser_btn = new Button(context);
		blackuser_btn.setOnClickListener(clickListener);
		blacklist_layout.addView(blackuser_btn, params19);
		// The starting image is tailblues_btn, the same image setUserId picks for a blocked peer.
		blackuser_btn.setBackgroundResource(R.drawable.tailblues_btn);
		
	}
	
	/**
	 * Field initializers run after super(context) returns but before the constructor body, so this
	 * listener already exists when initView attaches it to the views.
	 */
	private View.OnClickListener clickListener = new ChatSettingClickListener(this);
	
	/**
	 * Added to UserInfoLoader in setUserId and removed in onClose.
	 */
	UserInfoLoader.NetAccessListener neListener = new UserInfoNetListener(this);	

	public void onRestore()
	{
		
	}
	
	/**
	 * This hook and the lifecycle and key hooks after it take no action and return false.
	 */
	public boolean onBack()
	{
		return false;
	}
	
	public boolean onPause()
	{
		return false;
	}
	
	public boolean onResume()
	{
		return false;
	}
	
	public boolean onDestroy()
	{
		return false;
	}
	
	public boolean onStop()
	{
		return false;
	}
	
	public boolean onStart()
	{
		return false;
	}	
	
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
	
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public void onClose()
	{
		// Removes the listener that setUserId added.
		UserInfoLoader.removeNetAccessListener(neListener);
	}
	
	public void setOnClearHistoryListener(ChatSettingPage.OnClearHistoryListener l){
		this.listener = l;
	}
	/**
	 * After the lookup below, name_tv shows the stored name when one is found and non-empty,
	 * otherwise the name argument, or the id when no name is passed. The views used here are
	 * created in the constructor.
	 */
	public void setUserId(String id, String name)
	{
		this.userid = id;
		// Provisional text: the passed name, otherwise the id. It is overwritten once the stored
		// profile has been checked below.
		if(name !=null && name_tv!=null){
			name_tv.setText(name);
		}
		else if(id != null && name_tv!=null){
			name_tv.setText(id);
		}
		MQTTChatUser user = new MQTTChatUser();
		user.id = id;
		// Only the id is set on the user object before the lookup; the name, URLs and address read
		// afterwards come from this object.
		boolean b = User.getUserInfo(user,false);
		if(b && user.name != null && user.name.length()>0){
			name_tv.setText(user.name);
		}
		else{
			// Falls back when the lookup fails or returns an empty name; for example, a null name
			// with id "u42" shows "u42".
			name_tv.setText(name != null ? name : id);
		}
		if(user.userInfoUrl!=null){
			this.avatarUrl = user.userInfoUrl;
		}
		if(user.userInfoWifiUrl != null){
			this.avatarWifiUrl = user.userInfoWifiUrl;
		}
		if(user != null && user.addr != null){
			address_tv.setText(user.addr);
		}
		// Registering first means the listener is already in place when the icon and info requests
		// start.
		UserInfoLoader.addNetAccessListener(neListener);
		UserInfoLoader.getGetLocalIcon(user);
		UserInfoLoader.getUserInfo(user);
		// Blocked peers get tailblues_btn, all others tailblue_btn.
		if(Configure.getIsBlackUser(this.userid)){
			blackuser_btn.setBackgroundResource(R.drawable.tailblues_btn);
		}
		else{
			blackuser_btn.setBackgroundResource(R.drawable.tailblue_btn);
		}
		// The block row appears only for ids of six or more characters: "12345" hides it, "123456"
		// shows it, and a null id hides it.
		if(userid!=null && userid.length()>=6){
			blacklist_layout.setVisibility(View.VISIBLE);
		}
		else{
			blacklist_layout.setVisibility(View.GONE);
		}
	}
	
	final void clearHistory(String id, boolean b){
		if(!isBusy){
		// Dismisses a dialog left over from an earlier call, unless the activity is finishing; the
		// cast requires the page's context to be an Activity.
		if(progDialog != null && !((Activity)getContext()).isFinishing())
			progDialog.dismiss();
		// Indeterminate, non-cancelable "please wait" dialog that stays up until something
		// dismisses it.
		progDialog = ProgressDialog.show(getContext(), "", "请稍候...", true, false);
		
		// Clearing runs off the UI thread; the task receives this page, the id and the flag.
		new Thread(new ClearHistoryTask(this, id, b)).start();
		}
	}

	/**
	 * Callback set through setOnClearHistoryListener; its only method takes no arguments.
	 */
	public static interface OnClearHistoryListener {
		void OnClearHistory();
	}
}
