/*
 * Shows the profession-confirmation page: a title bar, a list whose header holds an avatar and
 * title, and a bottom confirm button, with a progress bar and status tips laid over everything.
 * setPageParams stores the profession ids and source, then getPageInfo shows loading and runs
 * ConfirmProfessionInitTask on a new thread. That task path calls the blocking
 * getProfessionInitInfo, and results come back through setPageInfo and setItemList.
 * postProfessionInfo turns an edited ProfessionInfo tree into the JSON request. Click, retry,
 * visibility, layout and image events are handled by separate listener classes that each receive
 * this page.
 */
package com.gardenix.common.profession;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.EditUtils;
import com.gardenix.common.serverapi.InputItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.common.serverapi.PageDataInfo.PropertyEditInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmProfessionPage extends BasePage {
	/**
	 * source is sent as "fr" when posting. professionIds is sent with both the init and post
	 * requests. setPageParams sets both fields, while setParams can set only source.
	 */
	private String source, professionIds;
	/**
	 * Holds the last non-null result of getProfessionInitInfo, so a failed fetch keeps the
	 * previous value.
	 */
	ProfessionInfo professionInfo;
	RelativeLayout contentLayout;
	private RelativeLayout titleBar; //title view
	ImageButton backButton;
	private TextView titleText;
	RelativeLayout bottomBar;
	TextView confirmButton;
	RoundedImageView avatarImage;
	private TextView titleLabel;
	private ListView listView;
	private ConfirmProfessionAdapter adapter;
	private RelativeLayout headerView;
 	
	StatusTips statusTips;
	
	ProgressBar progressBar;
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the page, so work
	 * posted to it runs on that thread.
	 */
	Handler handler = new Handler();
	
	/**
	 * Backing list for the adapter; only setItemList adds to it.
	 */
	ArrayList<ProfessionInfo> items = new ArrayList<ProfessionInfo>();
	private DnImg imageLoader = new DnImg();
	
	private OnClickListener clickListener = new ConfirmPageClickListener(this);
	
	/**
	 * Only this constructor builds the views. The two attribute-set constructors leave every view
	 * field null.
	 */
	public ConfirmProfessionPage(Context context) {
		super(context);
		buildLayout(context);
	}
	
	public ConfirmProfessionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfirmProfessionPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void buildLayout(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		LayoutParams params;
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(2130837777);
		// The content area is placed BELOW this id. The avatar can reuse id 1 because it lives in
		// a different parent, and RelativeLayout rules resolve only among siblings.
		titleBar.setId(1);
		addView(titleBar, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0XFF333333);
		titleText.setText("确认职业");
		titleBar.addView(titleText, params);
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.BELOW, titleBar.getId());
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, params);
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(110));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(0XFFFAFAFA);
		// This id lets the list be placed ABOVE the bottom bar, so the list never slides under the
		// confirm button.
		bottomBar.setId(3);
		contentLayout.addView(bottomBar, params);
		
		GradientDrawable pressDrawable = new GradientDrawable();
		pressDrawable.setColor(0XFF2C2C2C);
		pressDrawable.setCornerRadius(Utils.getRealPixel2(15));
		
		GradientDrawable disableDrawable = new GradientDrawable();
		disableDrawable.setColor(0XFF333333);
		disableDrawable.setCornerRadius(Utils.getRealPixel2(15));
		
		// A width of -1 is MATCH_PARENT, so the button spans the bar minus the 30-pixel side
		// margins.
		params = new LayoutParams(-1, Utils.getRealPixel2(80));
		params.rightMargin = Utils.getRealPixel2(30);
		params.leftMargin = Utils.getRealPixel2(30);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmButton = new TextView(context);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmButton.setBackgroundDrawable(Utils.newSelector(context, pressDrawable, disableDrawable));
		confirmButton.setOnClickListener(clickListener);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setText("确认完成");
		bottomBar.addView(confirmButton, params);
		
		View line = new View(context);
		line.setBackgroundColor(0XFFCECECE);
		params = new LayoutParams(-1, Utils.getRealPixel2(1));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		bottomBar.addView(line, params);
		
		headerView = new RelativeLayout(context);
		headerView.setPadding(0, Utils.getRealPixel2(40), 0, Utils.getRealPixel2(14));
		
		params = new LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		avatarImage = new RoundedImageView(context);
		avatarImage.setScaleType(ScaleType.CENTER_CROP);
		avatarImage.setBackgroundColor(0xFFF2F2F2);
		avatarImage.setImageResource(2130837778);
		avatarImage.setMutateBackground(true);
		avatarImage.setBorderWidth(0);
		avatarImage.setOval(true);
		avatarImage.setId(1);
		headerView.addView(avatarImage, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, avatarImage.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel2(12);
		titleLabel = new TextView(context);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleLabel.setTextColor(0XFF333333);
		headerView.addView(titleLabel, params);
		
		params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		params.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(new BitmapDrawable());
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		contentLayout.addView(listView, params);
		
		// The empty footer adds 20 scaled pixels of space after the last row.
		LinearLayout footerView = new LinearLayout(context);
		footerView.setPadding(0, Utils.getRealPixel2(20), 0, 0);
		listView.addFooterView(footerView);
		
		// Headers and footers are added before setAdapter because older Android versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);
		
		adapter = new ConfirmProfessionAdapter(this);
		listView.setAdapter(adapter);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The progress bar and status tips are added to the page itself rather than the content
		// area, so they centre over the whole screen. Both start hidden.
		progressBar = new ProgressBar(getContext());
		progressBar.setVisibility(View.GONE);
		addView(progressBar, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		addView(statusTips, params);
		statusTips.setOnVisibleChangeListener(new ConfirmProfessionVisibilityListener(this));
		statusTips.setOnRetryListener(new ConfirmProfessionRetryListener(this));	
		
		getViewTreeObserver().addOnGlobalLayoutListener(new ConfirmProfessionLayoutListener(this));
	}

	/**
	 * Loading tips show first, and the request then runs on a new thread so the calling thread
	 * never blocks on the network.
	 */
	final void getPageInfo() {
		statusTips.showLoading();
		Thread thread = new Thread(new ConfirmProfessionInitTask(this));
		thread.start();
	}
	
	/**
	 * Blocking call. If the JSON put throws, the error is only printed and the request is still
	 * sent with whatever fields were set. The service result is returned as is, possibly null, and
	 * only a non-null result is cached.
	 */
	final ProfessionInfo getProfessionInitInfo() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", Configure.getLoginUid());
			obj.put("profession_ids", professionIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ProfessionInfo info = ServiceUtils.getProfessionInitInfo(obj);
		if (info != null) {
			professionInfo = info;
		}
		return info;
	}

	/**
	 * A null or empty list is ignored. Otherwise entries are appended, not replaced, so passing
	 * the same list twice shows each entry twice.
	 */
	final void setItemList(ArrayList list) {
		if (list == null || list.size() == 0)
			return;
		items.addAll(list);
		adapter.notifyDataSetChanged();
	}
	/**
	 * The title is always set, but the header becomes visible and the image is downloaded only for
	 * a non-empty image URL. The download is requested at 120 scaled pixels, the avatar's size.
	 */
	final void setPageInfo(ProfessionInfo professionInfo) {
		titleLabel.setText(professionInfo.title);
		if (professionInfo.image != null && professionInfo.image.length() > 0) {
			headerView.setVisibility(View.VISIBLE);
			imageLoader.dnImg(professionInfo.image, Utils.getRealPixel2(120), new ConfirmProfessionImageListener(this, professionInfo));
		}
	}
	
	/**
	 * Builds the whole payload before one blocking post. If the config is null, nothing is put and
	 * an empty object is posted. If a JSONException is thrown, the fields put before it are still
	 * posted.
	 */
	public ResultMessage postProfessionInfo(ProfessionInfo rootInfo) {
		JSONObject param = new JSONObject();

		try {
			ConfigInfo config = Configure.getConfigInfo(false);
			if (config != null) {
				JSONArray arr = null;
				param.put("access_token", config.strToken);
				param.put("user_id", Configure.getLoginUid());
				param.put("profile_id", rootInfo.id);
				param.put("fr", source);
				param.put("profession_ids", professionIds);
				// The "profession" array is added only when there are sub-items. Each sub-item
				// becomes an object with id, title and desc, where desc is taken from info.value.
				if (rootInfo != null && rootInfo.subItems != null && rootInfo.subItems.size() > 0) {
					arr = new JSONArray();
					for (ProfessionInfo info : (ArrayList<ProfessionInfo>) rootInfo.subItems) {
						JSONObject obj = new JSONObject();
						obj.put("id", info.id);
						obj.put("title", info.title);
						obj.put("desc", info.value);
						
						// "item" is added whenever propertys exists. It holds "bwh" when figure
						// data exists and "description" when there are input items, and it may be
						// an empty object if neither is present.
						if (info.propertys != null) {
							PropertyEditInfo pinfo = info.propertys;
							JSONObject item = new JSONObject();
							if (pinfo.mFigure != null) {
								JSONObject bwh = new JSONObject();
								bwh.put("m_height", pinfo.mFigure.height);
								bwh.put("m_weight", pinfo.mFigure.weight);
								bwh.put("m_cup", pinfo.mFigure.cup);
								bwh.put("m_cups", pinfo.mFigure.cup_size);
								bwh.put("m_bwh_chest", pinfo.mFigure.chest);
								bwh.put("m_bwh_waist", pinfo.mFigure.waist);
								bwh.put("m_bwh_hip", pinfo.mFigure.hip);
								
								item.put("bwh", bwh);
							}
							if (pinfo.mItems != null && pinfo.mItems.size() > 0) {
								JSONArray jsonArray = new JSONArray();
								for (InputItemInfo inputItemInfo : (ArrayList<InputItemInfo>) pinfo.mItems) {
									// Each input item is converted by EditUtils.getParamsJSONObj,
									// keeping the list order.
									jsonArray.put(EditUtils.getParamsJSONObj(inputItemInfo));
								}
								item.put("description", jsonArray);
							}
							obj.put("item", item);
						}
						arr.put(obj);
					}
					param.put("profession", arr);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.postProfessionInfo(param);
	}

	/**
	 * Entry point for loading: both fields are set before getPageInfo, because the background
	 * request reads professionIds.
	 */
	public void setPageParams(String professionIds, String source) {
		this.source = source;
		this.professionIds = professionIds;
		getPageInfo();
	}
	@Override
	public void setParams(HashMap args) {
		if (args != null && args.containsKey("fr"))
			this.source = (String) args.get("fr");
	}
}
