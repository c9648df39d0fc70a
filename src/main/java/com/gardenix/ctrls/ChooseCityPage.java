package com.gardenix.ctrls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * Popup page for choosing a province, then a city and, when districts are shown, a district. The
 * places come from the server's location list (ServiceUtils.getLocationList, cached file first).
 * The list is flat; its ids make the tree: a city id starts with its province id and a district id
 * with its city id. The choice, or a cancel when the page closes without one, goes to the
 * OnChooseCityListener.
 */
public class ChooseCityPage extends BasePage {

	/** One place and the places under it. */
	private static class Place {
		String id;
		String name;
		Place parent;
		ArrayList<Place> children = new ArrayList<Place>();
	}

	private TextView titleView;
	private ListView listView;
	private StatusTips statusTips;
	private Handler handler = new Handler();

	private ArrayList<Place> roots = new ArrayList<Place>();
	/** The place whose children the list shows; null for the provinces. */
	private Place current;
	private String locationId;
	private boolean showDistrict = false;
	private boolean chosen = false;
	private boolean loading = false;
	private OnChooseCityListener chooseListener;

	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return shownPlaces().size();
		}

		@Override
		public Object getItem(int position) {
			return shownPlaces().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = (TextView) convertView;
			if (row == null) {
				row = new TextView(getContext());
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				row.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
				row.setMinHeight(Utils.getRealPixel2(100));
				row.setBackgroundColor(0xffffffff);
			}
			Place place = shownPlaces().get(position);
			row.setText(place.name);
			// The place of the current location, and the places above it, show in the highlight
			// colour.
			boolean onPath = locationId != null && place.id != null && locationId.startsWith(place.id);
			row.setTextColor(onPath ? 0xffff6a6e : 0xff333333);
			return row;
		}
	};

	public ChooseCityPage(Context context) {
		super(context);
		initViews(context);
		loadPlaces();
	}

	public ChooseCityPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		loadPlaces();
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		setClickable(true);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setId(1);
		topBar.setBackgroundResource(2130837777);
		addView(topBar, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!goUp()) {
					Main.getInstance().closePopupPage(ChooseCityPage.this);
				}
			}
		});
		topBar.addView(backButton, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setTextColor(0xff333333);
		titleView.setText("选择省份");
		topBar.addView(titleView, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, topBar.getId());
		listView = new ListView(context);
		listView.setDividerHeight(1);
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onPlaceClick(shownPlaces().get(position));
			}
		});
		addView(listView, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {

			@Override
			public void onRetry() {
				loadPlaces();
			}
		});
		addView(statusTips, rlp);
	}

	/**
	 * Shows the cached list at once, then fetches the current one on a worker thread.
	 */
	private void loadPlaces() {
		if (loading) {
			return;
		}
		ArrayList<ServiceUtils.LocationInfo> cached = ServiceUtils.getLocationListCache();
		if (cached != null && cached.size() > 0) {
			setPlaces(cached);
		} else {
			statusTips.showLoading();
		}
		loading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				final ArrayList<ServiceUtils.LocationInfo> list = ServiceUtils.getLocationList();
				handler.post(new Runnable() {

					@Override
					public void run() {
						loading = false;
						if (list != null && list.size() > 0) {
							statusTips.hide();
							setPlaces(list);
						} else if (roots.isEmpty()) {
							statusTips.showAccessFail();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Builds the tree: the parent of a place is the place with the longest id that its own id
	 * starts with. The list goes back to the provinces.
	 */
	private void setPlaces(ArrayList<ServiceUtils.LocationInfo> list) {
		ArrayList<Place> places = new ArrayList<Place>();
		for (ServiceUtils.LocationInfo info : list) {
			if (info == null || info.LocationId == null || info.LocationId.length() == 0) {
				continue;
			}
			Place place = new Place();
			place.id = info.LocationId;
			place.name = info.name;
			places.add(place);
		}
		roots.clear();
		for (Place place : places) {
			Place parent = null;
			for (Place other : places) {
				if (other != place && other.id.length() < place.id.length() && place.id.startsWith(other.id)
						&& (parent == null || other.id.length() > parent.id.length())) {
					parent = other;
				}
			}
			place.parent = parent;
			if (parent == null) {
				roots.add(place);
			} else {
				parent.children.add(place);
			}
		}
		showLevel(null);
	}

	private ArrayList<Place> shownPlaces() {
		return current == null ? roots : current.children;
	}

	private void showLevel(Place place) {
		current = place;
		if (place == null) {
			titleView.setText("选择省份");
		} else if (place.parent == null) {
			titleView.setText("选择城市");
		} else {
			titleView.setText("选择区县");
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(0);
	}

	/**
	 * A province opens its cities; a city opens its districts when they are shown. Any other
	 * click is the choice.
	 */
	private void onPlaceClick(Place place) {
		boolean isProvince = place.parent == null;
		boolean isCity = place.parent != null && place.parent.parent == null;
		if (!place.children.isEmpty() && (isProvince || (isCity && showDistrict))) {
			showLevel(place);
			return;
		}
		String province;
		String city;
		String district = null;
		if (isProvince) {
			// A province without cities stands for its own city.
			province = place.name;
			city = place.name;
		} else if (isCity) {
			province = place.parent.name;
			city = place.name;
		} else {
			province = place.parent.parent.name;
			city = place.parent.name;
			district = place.name;
		}
		chosen = true;
		if (chooseListener != null) {
			chooseListener.onChoose(province, city, district, place.id);
		}
		Main.getInstance().closePopupPage(this);
	}

	/**
	 * Returns false when the provinces are already shown.
	 */
	private boolean goUp() {
		if (current == null) {
			return false;
		}
		showLevel(current.parent);
		return true;
	}

	/**
	 * The location shown as the current one; it and the places above it are highlighted.
	 */
	public void setLocationId(String locationId) {
		this.locationId = locationId;
		adapter.notifyDataSetChanged();
	}

	/**
	 * With true, a city with districts opens them instead of being the choice.
	 */
	public void showDistrict(boolean show) {
		showDistrict = show;
	}

	public void setOnChooseCityListener(OnChooseCityListener listener) {
		chooseListener = listener;
	}

	@Override
	public boolean onBack() {
		if (goUp()) {
			return true;
		}
		return super.onBack();
	}

	@Override
	public void onClose() {
		if (!chosen && chooseListener != null) {
			chosen = true;
			chooseListener.onCancel();
		}
		super.onClose();
	}

	public static interface OnChooseCityListener {
		/**
		 * region is null when no district was chosen.
		 */
		void onChoose(String province, String city, String region, String locationId);

		void onCancel();
	}
}
