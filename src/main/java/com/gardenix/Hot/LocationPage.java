/*
 * City picker page: a title bar with a back button, a GPS row showing locate status and the chosen
 * city as a button, and a three-column grid of serviced cities. The list shows from cache first,
 * then a background request replaces it and is saved back to cache. locateByGps turns coordinates
 * into a LocationInfo through ServiceUtils and posts the outcome to the main thread, marking the
 * matching grid entry selected. Choosing a listed city, or tapping the city button, passes its
 * LocationInfo to OnChooseCityListener; an unlisted city only raises an alert.
 */
package com.gardenix.Hot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.ServiceUtils;
import cn.garmevio.ServiceUtils.ServiceUtils.LocationInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.DialogUtils;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.LocationReader;
import com.gardenix.Yue.TongJi;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationPage extends BasePage {
	/**
	 * Statistics ids registered with TongJi when the page is constructed.
	 */
	public final static String PID_LOCATIONPAGE = "1220042";
	public final static String MID_LOCATIONPAGE = "122OT01001";
	private TextView titleText;
	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar;
	ImageButton backButton;
	/**
	 * 内容布局
	 */
	private LinearLayout contentLayout;
	/**
	 * 当前选中城市
	 */
	Button selectedCityButton;
	/**
	 * gps布局
	 */
	private RelativeLayout gpsBar;
	/**
	 * gps文本
	 */
	TextView gpsText;
	/**
	 * City last chosen in the grid or returned by the GPS lookup; this is what the city button
	 * reports.
	 */
	LocationInfo locationInfo;
	/**
	 * 可用城市列表
	 */
	private GridView cityGrid;
	CityListAdapter cityAdapter;
	/**
	 * Replaced as a whole by cache and network results rather than edited in place.
	 */
	ArrayList<LocationInfo> cityList = new ArrayList<LocationInfo>();
	/**
	 * Optional; when null, choosing a city only updates the city button.
	 */
	OnChooseCityListener chooseCityListener;
	ProgressDialog progressDialog;
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * 切换地理位置页面
	 */
	public LocationPage(Context context){
		super(context);
		initViews(context);
		
		// Registers this page's pid and mid pair for statistics once per construction.
		TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
		tongjiModeInfo.pid = PID_LOCATIONPAGE;
		tongjiModeInfo.mid = MID_LOCATIONPAGE;
		TongJi.addTongjiMode(tongjiModeInfo);
	}
	
	@Override
	public boolean onBack() {
		// getContext() must be an Activity or this cast throws; back returns false after closing
		// the dialog.
		if(progressDialog != null && !((Activity)getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		return false;
	}
	
	@Override
	public void onClose() {
	}
	
	@Override
	public boolean onPause() {
		return false;
	}
	
	@Override
	public boolean onResume() {
		return false;
	}
	
	@Override
	public boolean onDestroy() {
		return false;
	}
	
	@Override
	public boolean onStart() {
		super.onStart();
		return false;
	}
	
	@Override
	public boolean onStop() {
		super.onStop();
		return false;
	}
	
	private void loadCities() {
		if(progressDialog != null && !((Activity)getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		// A cached list, if present, fills the grid immediately; the network result then replaces
		// it.
		ArrayList<LocationInfo> info = ServiceUtils.getLocationListCache();
		if(info != null) {
			cityList = info;
			cityAdapter.notifyDataSetChanged();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<LocationInfo> list = ServiceUtils.getLocationList(new JSONObject());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null response keeps the current list, so a failed request saves back
						// whatever was cached, or the empty list.
						if(list != null) {
							cityList = list;
						}
						cityAdapter.notifyDataSetChanged();
						ServiceUtils.saveLocationListCache(cityList);
					}
				});
			}
		}).start();
	}
	
	/**
	 * 根据gps定位
	 */
	final void locateByGps(double longitude, double latitude){
		// Blocking lookup on the calling thread; coordinates are sent as decimal strings under the
		// keys long and lat, and every view change is posted to the main looper.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("long", String.valueOf(longitude));
			jsonObject.put("lat", String.valueOf(latitude));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		locationInfo = ServiceUtils.getLocationByGPS(jsonObject);
		Handler handler = new Handler(Looper.getMainLooper());
		if(locationInfo != null){
			handler.post(new Runnable() {
				
				public void run() {
					// Only the entries whose LocationId equals the located one end up selected,
					// and all others are cleared; every entry's LocationId must be non-null or
					// equals throws.
					for(int i = 0; i < cityList.size(); i++){
						LocationInfo info = cityList.get(i);
						if(info.LocationId.equals(locationInfo.LocationId)){
							info.is_selected = true;
						}else{
							info.is_selected = false;
						}
					}
					cityAdapter.notifyDataSetChanged(); 
					selectedCityButton.setText(locationInfo.name);
					selectedCityButton.setVisibility(View.VISIBLE);
					// An isOpen value of 1 picks the current-city label; any other value picks the
					// GPS-located label.
					if(locationInfo.isOpen == 1){
						gpsText.setText("当前城市");
					}else{
						gpsText.setText("GPS定位城市");
					}
				}
			});
		}else{
			// On a null result the label reports failure and the city button is hidden.
			handler.post(new Runnable() {
				public void run() {
					gpsText.setText("定位失败");
					selectedCityButton.setVisibility(View.GONE);
				}
			});
		}
	}
	
	private void initViews(Context context){
		// Builds the view tree top to bottom, then loads cities; the title bar gets id 1 so the
		// content column can sit below it.
		setBackgroundColor(0xffe6e6e6);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837735);
		addView(titleBar, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextColor(0xff333333);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setText("选择城市");
		titleBar.addView(titleText, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 1);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, params);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		gpsBar = new RelativeLayout(context);
		gpsBar.setBackgroundColor(0xffffffff);
		contentLayout.addView(gpsBar, params2);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = Utils.getRealPixel2(20);
		ImageView icon = new ImageView(context);
		icon.setBackgroundResource(2130837805);
		// Id 1 again, but inside gpsBar, so the GPS text's RIGHT_OF rule refers to this icon.
		icon.setId(1);
		gpsBar.addView(icon, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(10);
		params.addRule(RelativeLayout.RIGHT_OF, 1);
		gpsText = new TextView(context);
		gpsText.setText("GPS定位中...");
		gpsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		gpsText.setTextColor(Color.rgb(102, 102, 102));
		gpsBar.addView(gpsText, params);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(20);
		selectedCityButton = new Button(context);
		selectedCityButton.setTextColor(0xffffffff);
		selectedCityButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// Hidden until a city is located or chosen.
		selectedCityButton.setVisibility(View.GONE);
		selectedCityButton.setBackgroundDrawable(Utils.newSelector(context, 2130837672, 2130837671));
		gpsBar.addView(selectedCityButton, params);
		selectedCityButton.setOnClickListener(clickListener);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View line = new View(context);
		line.setBackgroundColor(Color.rgb(210, 210, 210));
		gpsBar.addView(line, params);
		
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = Utils.getRealPixel2(20);
		params2.topMargin = Utils.getRealPixel2(20);
		TextView tagText = new TextView(context);
		tagText.setText("已开通服务城市");
		tagText.setTextColor(Color.GRAY);
		contentLayout.addView(tagText, params2);
		
		params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = Utils.getRealPixel2(20);
		params2.rightMargin = Utils.getRealPixel2(20);
		params2.topMargin = Utils.getRealPixel2(20);
		params2.bottomMargin = Utils.getRealPixel2(20);
		cityGrid = new GridView(context);
		cityGrid.setFadingEdgeLength(0);
		cityGrid.setSelector(getResources().getDrawable(2130837521));
		cityGrid.setHorizontalSpacing(Utils.getRealPixel2(15));
		cityGrid.setVerticalSpacing(Utils.getRealPixel2(15));
		cityGrid.setNumColumns(3);
		contentLayout.addView(cityGrid, params2);
		// The adapter is given the page itself rather than a list.
		cityAdapter = new CityListAdapter(LocationPage.this); 
		cityGrid.setAdapter(cityAdapter);
		cityGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectCity((LocationInfo)parent.getItemAtPosition(position));
			}
		});
		
		loadCities();
	}
	
	private void selectCity(LocationInfo info){
		// A city is accepted only if its LocationId appears in cityList; the first match sets the
		// button text and locationInfo, and the listener gets the tapped info. Example: an item
		// taken from the grid is normally found here; a LocationId absent from the list shows the
		// not-available alert instead.
		boolean isChoosed = false;
		for(LocationInfo i:cityList){
			if(i.LocationId.equals(info.LocationId)){
				isChoosed = true;
				selectedCityButton.setText(info.name);
				selectedCityButton.setVisibility(View.VISIBLE);
				locationInfo = info;
				break;
			}
		}
		if(isChoosed){
			if(chooseCityListener != null){
				chooseCityListener.OnChooseCity(locationInfo);
			}
		}else{
			AlertDialog.Builder builder = DialogUtils.getAlertDialog(getContext(), false);
			builder.setMessage("\n当前城市未开通服务\n");
			// The button only closes the dialog, which AlertDialog buttons do by default.
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.show();
		}
	}
	
	public void setOnChooseCityListener(OnChooseCityListener listener){
		chooseCityListener = listener;
	}
	
	/**
	 * Instance initializers run before the constructor body, so this field is already set when
	 * initViews attaches it, even though it is declared later.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == backButton){
				// Back only dismisses the progress dialog through onBack and does not close the
				// page here.
				onBack();
			}else if(v == selectedCityButton){
				if(chooseCityListener != null){
					// Reports locationInfo, from GPS or the last grid choice; the button is shown
					// only after a non-null city has been set.
					chooseCityListener.OnChooseCity(locationInfo);
				}
			}
		}
	};
	
	@Override
	public void onRestore() {
		
	}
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
	
	
	//根据手机定位当前经纬度
	final void getLongLat() {
		// Null locations are ignored, leaving the GPS label as it was; otherwise the coordinates
		// go to locateByGps, which runs its request on whichever thread delivers this callback.
		new LocationReader().getLocation(getContext(), new LocationReader.OnRecieveListener() {
			@Override
			public void onLocationChanged(Location location) { // 获取到gps
				if(location != null){
					locateByGps(location.getLongitude(), location.getLatitude());
				}
			}
		});
	}
	
	/**
	 * Set through setOnChooseCityListener; called from grid taps and from the city button's click
	 * handler.
	 */
	public interface OnChooseCityListener {
		/**
		 * 选择城市回调
		 */
		public void OnChooseCity(LocationInfo info);
	}
}
