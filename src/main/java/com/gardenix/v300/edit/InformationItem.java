/*
 * Builds the profile editing block: a round avatar, a hint below it and three tappable rows for
 * nickname, city and profile text. setEditUserInfo stores the shared EditUserInfo and fills each
 * row from it; empty fields leave the row's hint showing. The open* methods pop up the matching
 * editor, picker or upload page and attach a listener for its result. One click listener is shared
 * by the avatar and the rows, and each row carries its index as its tag.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.utils.AreaData;
import com.gardenix.utils.Utils;

public class InformationItem extends RelativeLayout {
	private final String className = InformationItem.class.getName();
	
	RoundedImageView avatarView;
	protected TextView titleView;
	
	/**
	 * Indexed by the type constants below; titles.length decides how many rows initViews creates.
	 */
	private final String [] titles = {"昵称", "城市", "个人简介"};
	private final String [] hints = {"请输入昵称", "请选择城市","请输入"};
	
	/**
	 * Row indexes into itemViews, titles and hints; each row's tag holds the same number.
	 */
	private final int typeNickname = 0; 
	private final int typeCity = 1;
	private final int typeResume = 2;
	/**
	 * Null until setEditUserInfo runs; openAvatarPicker checks for this, while openCityPicker and
	 * openResumeEditor read it without a check.
	 */
	EditUserInfo userInfo;
	
	InformationRowView[] itemViews;
	private ImageUploadHelper uploadHelper;
	private AreaData areaData;
	
	public InformationItem(Context context) {
		super(context);
		areaData = new AreaData(context);
		initViews(context);
	}
	public InformationItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		areaData = new AreaData(context);
		initViews(context);
	}
	public InformationItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		areaData = new AreaData(context);
		initViews(context);
	}
	private View.OnClickListener clickListener = new InformationItemClickListener(this);
	/**
	 * The first six characters of the location id give the province and the whole id gives the
	 * city, e.g. "101029001" looks up province 101029 and city 101029001. Ids shorter than six
	 * characters, or ones that fail to parse or look up, yield an empty string.
	 */
	private String formatLocation(String location){
		if(location != null && location.length() >= 6){
			String str = "";
			try {
				String province = areaData.getProvinceName(Long.parseLong(location.substring(0,6)));
				String city = areaData.getCityName(Long.parseLong(location));
				str = province+" "+city;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}else {
			return "";
		}
	}
	
	/**
	 * Does nothing before userInfo is set. A new helper is made on each call, shown as a page
	 * first, then modifyHeader opens the chooser with the user's icon size, a 170-unit thumbnail
	 * and both upload URLs.
	 */
	final void openAvatarPicker(Context context){
		if(userInfo != null){
			uploadHelper = new ImageUploadHelper(context);
			uploadHelper.setOnBitmapReturnListener(new HeaderIconReturnListener(this));
			Main.getInstance().popupPage(uploadHelper);
			uploadHelper.modifyHeader(userInfo.iconSize, Utils.getRealPixel2(170), userInfo.postIconUrl, userInfo.postIconUrlWifi);
		}
	}
	
	final void openCityPicker(){
		ChooseCityPage ccityPage = new ChooseCityPage(getContext());
		// The picker opens on the user's current location.
		ccityPage.setLocationId(userInfo.location);
		Main.getInstance().popupPage(ccityPage);
		ccityPage.setOnChooseCityListener(new CityChooseListener(this));
	}
	
	final void openNameEditor(){
		NameEditPage nameDialog = new NameEditPage(getContext());
		// If the row still shows the hint, the editor starts empty rather than with the hint text.
		nameDialog.setText(TextUtils.equals(itemViews[typeNickname].getText(), hints[typeNickname]) ? "" : itemViews[typeNickname].getText());
		nameDialog.setOnResultReturnListener(new NicknameResultListener(this));
		Main.getInstance().popupPage(nameDialog);
	}
	
	final void openResumeEditor(){
		ResumePage resumeDialog = new ResumePage(getContext());
		resumeDialog.setText(userInfo.remark);
		resumeDialog.setOnResultReturnListener(new RemarkResultListener(this));
		Main.getInstance().popupPage(resumeDialog);
	}
	
	/**
	 * The avatar, the hint and the row container are stacked with BELOW rules, so the ids 2, 3 and
	 * 4 set here must stay distinct.
	 */
	private void initViews(Context context){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(170), Utils.getRealPixel2(170));
		params.addRule(CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel2(40);
		avatarView = new RoundedImageView(context);
		avatarView.setId(2);
		avatarView.setBackgroundDrawable(Utils.newSelector(getResources().getDrawable(2130837790), getResources().getDrawable(2130837789)));
		avatarView.setOval(true);
		avatarView.setBorderWidth(Utils.getRealPixel2(3));
		avatarView.setBorderColor(0xFFFFFFFF);
		avatarView.setOnClickListener(clickListener);
		addView(avatarView, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(BELOW, avatarView.getId());
		params.setMargins(0, Utils.getRealPixel2(25), 0, Utils.getRealPixel2(35));
		TextView hintView = new TextView(context);
		hintView.setText("点击上传本人头像");
		hintView.setId(3);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		hintView.setTextColor(0xFF333333);
		addView(hintView, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(BELOW, hintView.getId());
		
		LinearLayout informationLayout = new LinearLayout(context);
		informationLayout.setId(4);
		informationLayout.setOrientation(LinearLayout.VERTICAL);
		informationLayout.setBackgroundColor(0xFFFFFFFF);
		addView(informationLayout, params);
		
		// Every row except the last gets a divider.
		itemViews = new InformationRowView[titles.length];
		for(int i=0; i<titles.length; ++i){
			LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
			itemViews[i] = new InformationRowView(this, context);
			itemViews[i].setOnClickListener(clickListener);
			itemViews[i].setTag(i);
			itemViews[i].setText(titles[i]);
			itemViews[i].setValue(hints[i]);
			if(i != titles.length-1){
				itemViews[i].addDivider();
			}
			informationLayout.addView(itemViews[i], params0);
		}
	}
	
	/**设置绑定数据*/
	public void setEditUserInfo(EditUserInfo info){
		// Rows are only overwritten for non-empty fields, so a later call with an empty field
		// keeps the earlier value on screen.
		userInfo = info;
		bindNickname();
		bindLocation();
		bindResume();
	}
	
	/**
	 * Clearing the background removes the placeholder selector once a real picture is shown.
	 */
	public void setHeaderIcon(Bitmap bitmap){
		avatarView.setImageBitmap(bitmap);
		avatarView.setBackgroundDrawable(null);
	}
	
	private void bindNickname(){
		if(!TextUtils.isEmpty(userInfo.nickname))
			itemViews[typeNickname].setValue(userInfo.nickname);
	}
	
	private void bindLocation(){
		if(!TextUtils.isEmpty(userInfo.location)){
			// The row shows formatLocation's result even when it is empty, so an unparseable id
			// replaces the hint with blank text.
			String locationStr = formatLocation(userInfo.location);
			itemViews[typeCity].setValue(locationStr);
		}
	}
	
	private void bindResume(){
		if(!TextUtils.isEmpty(userInfo.remark)){
			itemViews[typeResume].setValue(userInfo.remark);
		}
	}
}
