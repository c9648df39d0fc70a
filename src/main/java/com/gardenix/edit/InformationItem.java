/*
 * Builds the profile editing panel: a round avatar with a hint line, then tappable rows for
 * nickname, gender and city, filled from an EditUserInfo given through setEditUserInfo. One click
 * listener sends avatar taps to ImageUploadHelper. Row taps go, by the index stored as each row's
 * tag, to popup editors opened through Main. Each editor writes its result into userInfo, and the
 * matching bind method refreshes the row text. The city row is resolved from two JSON tables in
 * AreaList, and the province and city fields are shared between the name lookup and the chained
 * province-then-city pickers.
 */
package com.gardenix.edit;

import com.gardenix.Yue.Main;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.pocochat.RoundedImageView;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Rows are stored by index, so nicknameIndex, genderIndex and cityIndex address both itemLayouts
 * and valueViews.
 */
public class InformationItem extends RelativeLayout {
	/**
	 * For CAMERAMAN the gender row is never built and the avatar ignores taps. MODEL is 0, which
	 * is also what the AttributeSet constructors leave in userType.
	 */
	public static final int CAMERAMAN = 1;
	public static final int MODEL = 0;
	
	protected TextView titleView;
	private ImageUploadHelper uploadHelper;
	private AreaList areaList;
	private final String tag = "InformationItem";
	
	private final int nicknameIndex = 0;
	private final int genderIndex = 1;
	private final int cityIndex = 2;
	
	/**
	 * Entries for a skipped row stay null; bindGender checks for that.
	 */
	private RelativeLayout[] itemLayouts;
	TextView[] valueViews;
	
	RoundedImageView avatarView;
	EditUserInfo userInfo;
	
	/**
	 * Parallel to provinceNames; loadProvinces fills both, and the ids are decimal strings of the
	 * JSON ints.
	 */
	String[] provinceIds;
	/**
	 * Together with cityId, provinceName and cityName, holds the current location; resolveLocation
	 * and the pickers both write these fields.
	 */
	String provinceId;
	String cityId;
	String provinceName;
	String[] provinceNames = null;
	String cityName;
	private int userType;
	
	public InformationItem(Context context, int userType) {
		super(context);
		this.userType = userType;
		buildLayout(context);
	}

	public InformationItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}

	public InformationItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}
	
	/**
	 * Returns the province name, plus a space and the city name when one is found. cityId becomes
	 * the whole code and provinceId its first six characters; for example, "12345678" gives
	 * province "123456". The city list under that key is then scanned for an id whose decimal form
	 * equals the whole code. Null or shorter input returns an empty string and leaves the fields
	 * unchanged.
	 */
	private String resolveLocation(String location) {
		if(location == null || location.length() < 6) return "";
		
		cityId = location;
		provinceId = location.substring(0, 6);
		
		// Must run first, because findProvinceName creates the areaList used by getCityData on the
		// next line.
		String provinceCityName = findProvinceName(provinceId);
		
		String cityData = areaList.getCityData();
		
		try {
			JSONObject jsonObject = new JSONObject(cityData);
			JSONArray array = jsonObject.getJSONArray(provinceId);
			
			for(int k=0;k<array.length();k++) {
				JSONObject json = array.getJSONObject(k);
				if(json != null) {
					if(json.has("id")) {
						int cityId = json.getInt("id");
						if(location.equals(new StringBuilder().append(cityId).toString())) {
							if(json.has("value")) {
								cityName = json.getString("value");
								provinceCityName = new StringBuilder(String.valueOf(provinceCityName)).append(" ").append(cityName).toString();
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// A missing province key throws before the city scan, so the result holds only the
			// province name.
			e.printStackTrace();
		}
		
		return provinceCityName;
	}
	
	/**
	 * Prefills the editor with the row's current text. An empty result is ignored, so the nickname
	 * cannot be cleared.
	 */
	final void editNickname() {
		NameEditPage nameEditPage = new NameEditPage(getContext());
		nameEditPage.setText(valueViews[nicknameIndex].getText().toString());
		nameEditPage.setOnResultReturnListener(new NameEditPage.OnResultReturnListener() {
			@Override
			public void onResultReturn(NameEditPage page, String name) {
				Main.getInstance().closePopupPage(page);
				if(!TextUtils.isEmpty(name)) {
					userInfo.nickname = name;
					bindNickname();
				}
			}
		});
		
		Main.getInstance().popupPage(nameEditPage);
	}
	
	private View.OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			if(v instanceof RoundedImageView) {
				if(userType==MODEL)
				{
					openHeaderUpload(v.getContext());
				}
			}else if(v instanceof RelativeLayout){
				// The tag set in buildLayout is the row index, which is matched against the index
				// constants.
				int index = (Integer) v.getTag();
				switch(index)
				{
				case nicknameIndex:
					editNickname();
					break;
				case genderIndex:
					showGenderChoice();
					break;
				case cityIndex:
					showAreaPicker();
					break;
				}
			}
		}
	};
	
	/**
	 * Ids 2 and 3 on the avatar and the hint let the info block be placed below them.
	 */
	private void buildLayout(Context context) {
		{ // 头像编辑
			RelativeLayout.LayoutParams lp;
			{
				lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(170), Utils.getRealPixel2(170));
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.topMargin = Utils.getRealPixel2(40);
				avatarView = new RoundedImageView(context);
				avatarView.setId(2);
				avatarView.setImageResource(2130837759);
				avatarView.setCornerRadius(Utils.getRealPixel2(1000));
				avatarView.setBorderWidth(Utils.getRealPixel2(3));
				avatarView.setBorderColor(0xffffffff);
				avatarView.setOnClickListener(clickListener);
				addView(avatarView, lp);
			}
			{
				lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.addRule(RelativeLayout.BELOW, avatarView.getId());
				lp.setMargins(0, Utils.getRealPixel2(20), 0, Utils.getRealPixel2(40));
				TextView editHeader = new TextView(context);
				editHeader.setText("要求上传本人头像");
				editHeader.setId(3);
				editHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
				editHeader.setTextColor(0xff666666);
				addView(editHeader, lp);
			}
		}
		
		LayoutParams lp;
		{ // 信息编辑
			lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// 3 is the hint text's id, so the rows sit under it.
			lp.addRule(RelativeLayout.BELOW, 3);
			LinearLayout infoLayout = new LinearLayout(context);
			infoLayout.setId(4);
			infoLayout.setOrientation(LinearLayout.VERTICAL);
			infoLayout.setBackgroundColor(0xffffffff);
			addView(infoLayout, lp);
			
			String[] titles = {"昵称", "性别", "城市"};
			itemLayouts = new RelativeLayout[titles.length];
			valueViews = new TextView[titles.length];
			for(int k=0;k<titles.length;k++) {
				// Skipping the row leaves index 1 empty in both arrays, so the tags of the other
				// rows still match the index constants.
				if(k==1 && userType==CAMERAMAN)continue;
				lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
				itemLayouts[k] = new RelativeLayout(context);
				itemLayouts[k].setOnClickListener(clickListener);
				itemLayouts[k].setTag(k); // 设置索引
				itemLayouts[k].setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
				infoLayout.addView(itemLayouts[k], lp);
				{
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					TextView titleView = new TextView(context);
					titleView.setTextColor(0xff000000);
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
					titleView.setText(titles[k]);
					itemLayouts[k].addView(titleView, lp);
				}
				{
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					ImageView arrowView = new ImageView(context);
					// Each row is its own RelativeLayout, so id 5 is reused in every row and the
					// LEFT_OF rule below resolves it within that row.
					arrowView.setId(5);
					arrowView.setImageResource(2130837661);
					itemLayouts[k].addView(arrowView, lp);
				}
				{
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.LEFT_OF, 5);
					lp.rightMargin = Utils.getRealPixel2(30);
					valueViews[k] = new TextView(context);
					valueViews[k].setGravity(Gravity.RIGHT);
					valueViews[k].setTextColor(0xff999999);
					valueViews[k].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
					itemLayouts[k].addView(valueViews[k], lp);
				}
				
				// A divider follows every index except the last. For CAMERAMAN the skipped row
				// adds none, which leaves one divider.
				if(k != titles.length - 1) {
					lp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lp.topMargin = Utils.getRealPixel2(30);
					View spliter = new View(context);
					spliter.setBackgroundColor(0xffd2d2d2);
					infoLayout.addView(spliter, lp);
				}
			}
		}
	}

	/**
	 * Preselects the entry whose id equals provinceId, or nothing (-1). Picking a province updates
	 * the fields and goes straight to the city list, passing the area page along so its city item
	 * can be updated.
	 */
	private void showProvinceChoice(final ChoicePage areaPage) {
		final ChoicePage choice = new ChoicePage(getContext());
		choice.setTitle("选择省份");
		int selectedIndex = -1;
		for(int i=0;i<provinceIds.length;i++) {
			if(new StringBuilder().append(provinceIds[i]).toString().equals(provinceId)) {
				selectedIndex = i;
				break;
			}
		}
		choice.setSingleChoiceItems(provinceNames, selectedIndex, new ChoicePage.OnChoiceItemListener() {
			@Override
			public void onChoice(int index) {
				provinceId = new StringBuilder().append(provinceIds[index]).toString();
				provinceName = provinceNames[index];
				Main.getInstance().closePopupPage(choice);
				showCityChoice(areaPage);
			}
		});
		
		Main.getInstance().popupPage(choice);
	}
	
	/**
	 * Creates a fresh AreaList, replacing the field, and scans the province array for a matching
	 * id. When nothing matches, it returns whatever provinceName already held.
	 */
	private String findProvinceName(String id) {
		areaList = new AreaList();
		String provinceData = areaList.getProvinceData();
		try {
			JSONArray array = new JSONArray(provinceData);
			for(int k=0;k<array.length();k++) {
				JSONObject json = array.getJSONObject(k);
				if(json != null) {
					if(json.has("id")) {
						int provinceId = json.getInt("id");
						if(new StringBuilder().append(provinceId).toString().equals(id)) {
							if(json.has("value")) {
								provinceName = json.getString("value");
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return provinceName;
	}
	
	/**
	 * Reloads the province lists each time and shows the current province and city, or the
	 * placeholders; tapping any arrow item opens the province picker. Only the confirm button
	 * copies cityId into userInfo.location, and bindLocation then re-resolves both names from it.
	 * Cancel leaves the fields set by the pickers in place.
	 */
	final void showAreaPicker() {
		loadProvinces();
		final ChoicePage choicePage = new ChoicePage(getContext());
		choicePage.setTitle("选择地区");
		String[] datas = new String[2];
		String[] placeholders = {"请选择省份", "请选择城市"};
		if(!TextUtils.isEmpty(provinceName)) {
			datas[0] = provinceName;
		} 
		if(!TextUtils.isEmpty(cityName)) {
			datas[1] = cityName;
		}
		choicePage.setArrowItems(datas, placeholders, new ItemListener() {
			
			@Override
			public void onClick(ArrowItem item) {
				showProvinceChoice(choicePage);
			}
		});
		choicePage.setNegativeButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(choicePage);
			}
		});
		choicePage.setPositiveButton("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(choicePage);
				userInfo.location = cityId;
				bindLocation();
			}
		});
		Main.getInstance().popupPage(choicePage);
	}
	
	/**
	 * The helper page is popped before modifyHeader, so the source choice opens above it. The
	 * upload size comes from userInfo.iconSize, and returned bitmaps are scaled to the same 170
	 * size as the avatar view.
	 */
	private void openHeaderUpload(Context context) {
		if(userInfo!=null) {
			uploadHelper = new ImageUploadHelper(context);
			uploadHelper.setOnBitmapReturnListener(new ImageUploadHelper.OnBitmapReturnListener() {
				@Override
				public void onReturn(ArrayList<Bitmap> bitmaps, String[] img_urls) {
					if (bitmaps != null && bitmaps.size() > 0) {
						userInfo.postIconUrl = img_urls[0];
						setHeaderIcon(bitmaps.get(0));
					}
					Main.getInstance().closePopupPage(uploadHelper);
				}
			});
			Main.getInstance().popupPage(uploadHelper);
			uploadHelper.modifyHeader(userInfo.iconSize, Utils.getRealPixel2(170), userInfo.postIconUrl, userInfo.postIconUrlWifi);
		}
	}

	/**
	 * Lists the cities stored under provinceId in the city JSON and preselects cityId. A choice
	 * updates cityId and cityName and the area page's second item. If the JSON lookup fails, the
	 * page still opens without items.
	 */
	private void showCityChoice(final ChoicePage choicePage) {
		final ChoicePage choice = new ChoicePage(getContext());
		choice.setTitle("选择城市");
		String cityData = areaList.getCityData();
		try {
			JSONObject jsonObject = new JSONObject(cityData);
			JSONArray array = jsonObject.getJSONArray(provinceId);
			final String[] names = new String[array.length()];
			final String[] ids = new String[array.length()];
			for(int k=0;k<array.length();k++) {
				JSONObject json = array.getJSONObject(k);
				if(json != null) {
					if(json.has("value")) {
						names[k] = json.getString("value");
					}
					if(json.has("id")) {
						ids[k] = new StringBuilder().append(json.getInt("id")).toString();
					}
				}
			}
			int selectedIndex = -1;
			for(int i=0;i<ids.length;i++) {
				if(ids[i].equals(cityId)) {
					selectedIndex = i;
					break;
				}
			}
			choice.setSingleChoiceItems(names, selectedIndex, new ChoicePage.OnChoiceItemListener() {
				@Override
				public void onChoice(int index) {
					cityId = ids[index];
					cityName = names[index];
					Main.getInstance().closePopupPage(choice);
					choicePage.setArrowItemText(1, cityName);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		Main.getInstance().popupPage(choice);
	}

	/**
	 * Creates areaList only if it is absent, then rebuilds both arrays from the province JSON. An
	 * entry without id or value leaves null at that index.
	 */
	private void loadProvinces() {
		if(areaList == null) {
			areaList = new AreaList();
		}
		String provinceData = areaList.getProvinceData();
		try {
			JSONArray array = new JSONArray(provinceData);
			provinceNames = new String[array.length()];
			provinceIds = new String[array.length()];
			for(int k=0;k<array.length();k++) {
				JSONObject json = array.getJSONObject(k);
				if(json != null) {
					if(json.has("id")) {
						provinceIds[k] = new StringBuilder().append(json.getInt("id")).toString();
					}
					if(json.has("value")) {
						provinceNames[k] = json.getString("value");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 选择性别
	final void showGenderChoice() {
		final ChoicePage choicePage = new ChoicePage(getContext());
		choicePage.setTitle("选择性别");
		String[] items = {"男", "女"};
		// Any value other than exactly "女" preselects the first item; userInfo.sex must not be
		// null.
		int checkedItem = 0;
		if(userInfo.sex.equals("女")) {
			checkedItem = 1;
		}
		choicePage.setSingleChoiceItems(items, checkedItem, new ChoicePage.OnChoiceItemListener() {
			@Override
			public void onChoice(int index) {
				Main.getInstance().closePopupPage(choicePage);
				if(index == 0) { //"男"
					userInfo.sex = "男";
					bindGender();
				} else if(index == 1) { //"女"
					userInfo.sex = "女";
					bindGender();
				}
			}
		});
		
		Main.getInstance().popupPage(choicePage);
	}
	
	private void bindNickname() {
		valueViews[nicknameIndex].setText(userInfo.nickname);
	}
	
	private void bindGender() {
		if( valueViews[genderIndex] != null){
			valueViews[genderIndex].setText(userInfo.sex);
		}
	}
	
	/**
	 * Through resolveLocation this also refreshes cityId, provinceId and the name fields, so the
	 * pickers preselect the saved location.
	 */
	final void bindLocation() {
		valueViews[cityIndex].setText(resolveLocation(userInfo.location));
	}
	
	/**
	 * Must be called before any tap that reads userInfo; it fills the nickname, gender and city
	 * rows in that order.
	 */
	public void setEditUserInfo(EditUserInfo userInfo) {
		this.userInfo = userInfo;
		bindNickname();
		bindGender();
		bindLocation();
	}
	
	public void setHeaderIcon(Bitmap bmp) {
		avatarView.setImageBitmap(bmp);
	}
}
