/*
 * City chooser screen. It builds a title bar, a fixed section header and a scrolling list
 * containing the GPS-located city, the opened cities as CityItemView rows, and the other location
 * groups as CityGroupView grids. The city data is shown first from the ServiceUtils cache and then
 * loaded again on a new thread. GPS coordinates and the coordinate-to-city lookup run off the main
 * thread, and their results reach gpsStatusText through tasks posted on handlerHelper. A chosen
 * city reaches the host through chooseCityListener: directly from CityGroupView buttons, or, for
 * list rows, only after selectCity finds the city among the opened ones.
 */
package com.gardenix.v300.hot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.LocationReader;
import com.gardenix.Yue.R;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.PageDataInfo.SuportLocationItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.SuportLocationPageInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.LocationInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;
import com.gardenix.v300.card.ScrollView;
import com.gardenix.v300.card.ScrollView.OnScrollChangedListener;
import com.gardenix.v300.sellercard.HandlerHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationPage extends BasePage {
	/**
	 * These page and module ids are registered with the statistics module when the page is
	 * constructed.
	 */
	public static final String PID_LOCATIONPAGE = "1220042";
	public static final String MID_LOCATIONPAGE ="122OT01001";
	
    private RelativeLayout titleBar;
    private TextView titleText;
    ImageButton backButton;
    
    private ScrollView scrollView;
    TextView locateTitle;
    private View spacerView;
    
    private LinearLayout cityListContainer;
	TextView currentCityLabel;
    TextView gpsStatusText;
    TextView openedCityTitle;
    private LinearLayout openedCityList;
    TextView otherLocationsTitle;
    LinearLayout otherCityList;
    
    /**
     * Shared height for the section header rows. It is computed once, when the class is loaded.
     */
    static int rowHeight = Utils.getRealPixel2(80);
    
    ProgressDialog progressDialog;
    
    public LocationPage(Context context) {
        super(context);
        initViews(context);
        TongjiModeInfo modeinfo = new TongjiModeInfo();
        modeinfo.pid = PID_LOCATIONPAGE;
        modeinfo.mid =  MID_LOCATIONPAGE;
        TongJi.addTongjiMode(modeinfo);
    }

    /**
     * One listener serves both the back button and every CityItemView row, telling them apart by
     * identity and by type.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v == backButton) {
                back();
            } else if(v instanceof CityItemView) {
            	CityItemView cityItemView = (CityItemView) v;
            	selectCity(cityItemView.getLocation());
            }
        }
    };
    
    private OnScrollChangedListener scrollListener = new OnScrollChangedListener() {
		
		@Override
		public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
			// Both heights are getRealPixel2(100), so the threshold is 0. The title text and title
			// background are therefore shown only while the list is scrolled to the very top (y <=
			// 0), and are cleared as soon as it scrolls.
			if(y <= spacerView.getLayoutParams().height - titleBar.getLayoutParams().height) {
				titleText.setText("选择城市");
				titleBar.setBackgroundResource(R.drawable.v3_title_bg);
			} else {
				titleText.setText("");
				titleBar.setBackgroundResource(0);
			}
		}
	};
	
	public interface OnChooseCityListener {
		public void OnChooseCity(LocationInfo location);
	}
	
	/**
	 * The listener is read without a null check by CityButtonClickListener, but checked for null
	 * in selectCity.
	 */
	OnChooseCityListener chooseCityListener;
	public void setOnChooseCityListener(OnChooseCityListener listener) {
		chooseCityListener = listener;
	}
	
	/**
	 * This flag is set in onClose and read by GpsLocationListener, which stops posting once it is
	 * true.
	 */
	boolean destroyed;
	HandlerHelper handlerHelper = new HandlerHelper(this);
	SuportLocationPageInfo suportLocationInfo;
	/**
	 * The worker thread writes this field in locateByGps and selectCity writes it on a match.
	 * ShowLocatedCityTask reads it after a successful lookup.
	 */
	LocationInfo locationInfo;
	
	// Resolves the city for the given coordinates; runs on a worker thread
	final void locateByGps(double lng, double lat) {
		// Both coordinates are sent as strings under the keys "long" and "lat". A JSONException is
		// only printed, and the lookup still runs with whatever was put.
		JSONObject object = new JSONObject();
		try {
			object.put("long", String.valueOf(lng));
			object.put("lat", String.valueOf(lat));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		locationInfo = ServiceUtils.getLocationByGPS(object);
		// The UI is never touched here. The result is shown by a task posted to the main thread.
		if(locationInfo != null) {
			handlerHelper.postRunnable(new ShowLocatedCityTask(this));
		} else {
			handlerHelper.postRunnable(new ShowGpsFailedTextTask(this));
		}
	}
	
    private void selectCity(LocationInfo location) {
    	// Without a loaded opened-city list, a tap does nothing.
    	if(suportLocationInfo == null || suportLocationInfo.mSuportLocations == null || suportLocationInfo.mSuportLocations.mLocations == null) 
    		return;
    	boolean isCityOpen = false;
    	// The tapped city counts as open only if its LocationId matches an entry in the opened
    	// list. On a match, the tapped LocationInfo, not the list entry, becomes locationInfo.
    	for (LocationInfo item : (ArrayList<LocationInfo>) suportLocationInfo.mSuportLocations.mLocations) {
    		if(item.LocationId.equals(location.LocationId)) {
    			isCityOpen = true;
    			locationInfo = location;
    			break;
    		}
		}
    	
    	if(isCityOpen) {
    		if(chooseCityListener != null)
				chooseCityListener.OnChooseCity(locationInfo);
    	} else {
    		// A city outside the opened list gets a dialog, and the listener is not called.
    		AlertDialog.Builder builder = DialogUtils.getAlertDialog(getContext(), false);
			builder.setMessage("\n当前城市未开通服务\n");
			
			builder.setPositiveButton("确定", new DismissDialogListener(this));
			builder.show();
    	}
    }
    
    private void loadCityList() {
    	// The context must be an Activity for this cast. The dialog is dismissed only while that
    	// Activity is not finishing.
    	if(progressDialog != null && !((Activity) getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
    	
    	// Cached data, when present, fills the lists at once, and the thread started below then
    	// loads the data again.
    	SuportLocationPageInfo info = ServiceUtils.getSuportLocationInfoCache();
    	if(info != null) {
    		suportLocationInfo = info;
    		setCityList(suportLocationInfo);
    	}
    	
    	new Thread(new SupportLocationLoader(this)).start();
    	
    }
    
    /**
     * Starts one GPS request. The result arrives in GpsLocationListener.onComplete.
     */
    final void getLongLat() {
    	LocationReader locationReader = new LocationReader();
    	locationReader.getLocation(getContext(), new GpsLocationListener(this));
    }
    private void initViews(Context context) {
    	int bgColor = getResources().getColor(R.color.gray_bg);
        setBackgroundColor(bgColor);
        
        // The spacer reserves the 100 high strip occupied by the title bar. Its height is also the
        // first term of the scroll threshold.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        spacerView = new View(context);
        spacerView.setId(99);
        addView(spacerView, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Id 1 is the title bar's id, which is assigned further down in this method.
        // RelativeLayout resolves rules when it lays out its children, so the order of the addView
        // calls does not matter.
        params.addRule(RelativeLayout.BELOW, 1);
        
        scrollView = new ScrollView(context);
        scrollView.setOnScrollChangedListener(scrollListener);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.setFadingEdgeLength(0);
        addView(scrollView, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        // This header is added after the scroll view and sits below the spacer, so it is drawn
        // over the top of the scrolling content and stays fixed.
        params.addRule(RelativeLayout.BELOW, spacerView.getId());
        
        locateTitle = new TextView(context);
        locateTitle.setText("当前定位城市");
        locateTitle.setBackgroundColor(bgColor);
        locateTitle.setTextColor(0xff999999);
        locateTitle.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
        locateTitle.setGravity(Gravity.CENTER_VERTICAL);
        locateTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addView(locateTitle, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        cityListContainer = new LinearLayout(context);
        cityListContainer.setOrientation(LinearLayout.VERTICAL);
        cityListContainer.setPadding(Utils.getRealPixel2(0), Utils.getRealPixel2(0), Utils.getRealPixel2(0), Utils.getRealPixel2(60));
        scrollView.addView(cityListContainer, params);
        
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        
        currentCityLabel = new TextView(context);
        currentCityLabel.setText("当前定位城市");
        currentCityLabel.setTextColor(0xff999999);
        currentCityLabel.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
        currentCityLabel.setGravity(Gravity.CENTER_VERTICAL);
        currentCityLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        cityListContainer.addView(currentCityLabel, params1);
        
        // The GPS row starts with the in-progress text. One of the three posted tasks later
        // replaces it with the city name or the failure text.
        params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        
        gpsStatusText = new TextView(context);
        gpsStatusText.setText("GPS定位中...");
        gpsStatusText.setTextColor(Color.BLACK);
        gpsStatusText.setBackgroundColor(Color.WHITE);
        gpsStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        gpsStatusText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        gpsStatusText.setGravity(Gravity.CENTER_VERTICAL);
        // This later setTextColor call replaces the black set above, so the row shows grey text.
        gpsStatusText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        
        cityListContainer.addView(gpsStatusText, params1);
        
        params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        
        openedCityTitle = new TextView(context);
        openedCityTitle.setText("已开通服务城市");
        openedCityTitle.setTextColor(0xff999999);
        openedCityTitle.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
        openedCityTitle.setGravity(Gravity.CENTER_VERTICAL);
        openedCityTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        cityListContainer.addView(openedCityTitle, params1);
        
        params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        openedCityList = new LinearLayout(context);
        openedCityList.setOrientation(LinearLayout.VERTICAL);
        openedCityList.setFadingEdgeLength(0);
        cityListContainer.addView(openedCityList, params1);
        
        // The other-locations container is filled by setCityList with a title and one
        // CityGroupView per group.
        params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        otherCityList = new LinearLayout(context);
        otherCityList.setOrientation(LinearLayout.VERTICAL);
        otherCityList.setFadingEdgeLength(0);
        cityListContainer.addView(otherCityList, params1);
        otherCityList.setBackgroundColor(Color.WHITE);
        otherCityList.setPadding(0, 0, 0, Utils.getRealPixel2(50));
        
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        titleBar = new RelativeLayout(context);
        // The title bar is added last, so it draws above the scroll view and the header. Its id is
        // the one the scroll view's BELOW rule refers to.
        titleBar.setId(1);
        titleBar.setBackgroundResource(R.drawable.v3_title_bg);
        addView(titleBar, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.v3_back_btn_default, R.drawable.v3_back_btn_pressed);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
         
        titleText = new TextView(context);
        titleText.setTextColor(0xff333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setText("选择城市");
        titleBar.addView(titleText, params);
        
        // This call must stay at the end of initViews, because setCityList writes into containers
        // created above.
        loadCityList();
    }
    
	/**
	 * Called from the cached path in loadCityList, with the lists refilled on each call.
	 */
	final void setCityList(SuportLocationPageInfo info) {
		// Both lists are cleared before the null check, so a null info leaves them empty, not
		// stale.
		openedCityList.removeAllViews();
		otherCityList.removeAllViews();
		if(info == null) return;
		
		if(info.mSuportLocations != null) {
			openedCityTitle.setText(info.mSuportLocations.title);
			if(info.mSuportLocations.mLocations != null) {
				for (LocationInfo location : (ArrayList<LocationInfo>) info.mSuportLocations.mLocations) {
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
					CityItemView cityItemView = new CityItemView(this, getContext());
					cityItemView.bindLocation(location);
					cityItemView.setOnClickListener(clickListener);
					openedCityList.addView(cityItemView, params1);
				}
			}
		}
		
		// A new title view is created on every call, and the old one is dropped together with
		// otherCityList's other children.
		if(info.otherLocations != null) {
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
			otherLocationsTitle = new TextView(getContext());
			otherLocationsTitle.setText(info.otherLocations.title);
			otherLocationsTitle.setTextColor(0xff999999);
			otherLocationsTitle.setBackgroundColor(getResources().getColor(R.color.gray_bg));
			otherLocationsTitle.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
			otherLocationsTitle.setGravity(Gravity.CENTER_VERTICAL);
			otherLocationsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			otherCityList.addView(otherLocationsTitle, params1);
			
			if(info.otherLocations.otherItems != null) {
				for (SuportLocationItemInfo itemInfo : (ArrayList<SuportLocationItemInfo>) info.otherLocations.otherItems) {
					params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					CityGroupView groupView = new CityGroupView(this, getContext());
					groupView.bindGroup(itemInfo);
					otherCityList.addView(groupView, params1);
				}
			}
		}
	}
    
    /**
     * All three hooks return false, so the page does not consume key events or activity results.
     */
    @Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

    @Override
    public void onClose() {
    	// The flag is set before pending callbacks are removed, so a GPS result that arrives
    	// afterwards is ignored by GpsLocationListener.
    	destroyed = true;
        handlerHelper.removeCallbacksAndMessagesOnClose(null);
        super.onClose();
    }
    
    @Override
	public boolean onBack() {
    	// The page returns false after optionally closing the progress dialog, so it does not
    	// handle back itself.
    	if(progressDialog != null && !((Activity) getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		return false;
	}

	@Override
    public void onRestore() {
    }
    
    
}
