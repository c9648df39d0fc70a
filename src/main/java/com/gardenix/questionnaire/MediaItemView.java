package com.gardenix.questionnaire;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.garmevio.ServiceUtils.PageDataInfo;

import com.gardenix.utils.Utils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picked answer of QuestionPage: the item's title and the chosen value, which a tap (through the
 * page's itemClickListener) asks for with the picker of the item's type: area (province, then city
 * where the area list has cities), date, time or a number of hours. The shown value is the item's
 * content; for an area the chosen id is kept in extras.
 */
class MediaItemView extends RelativeLayout implements BaseItemView {
	final QuestionPage page;
	PageDataInfo.QuestionItem item;
	private TextView titleView;
	private TextView valueView;

	MediaItemView(QuestionPage page, Context context) {
		super(context);
		this.page = page;
		setBackgroundColor(0xffffffff);
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setId(1);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(titleView, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RIGHT_OF, 1);
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(30);
		valueView = new TextView(context);
		valueView.setGravity(Gravity.RIGHT);
		valueView.setTextColor(0xff999999);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(valueView, params);
	}

	@Override
	public void setItem(PageDataInfo.QuestionItem item) {
		this.item = item;
		titleView.setText(item.title);
		valueView.setHint(item.defaultTxt);
		refresh();
	}

	@Override
	public PageDataInfo.QuestionItem getItem() {
		return item;
	}

	@Override
	public void refresh() {
		valueView.setText(item.content);
	}

	final void setValue(String content, String extras) {
		item.content = content;
		item.extras = extras;
		refresh();
		page.updateNextButton();
	}

	/** Asks for the value with the picker of the item's type. */
	final void pick() {
		Calendar now = Calendar.getInstance();
		switch (item.type) {
		case PageDataInfo.QuestionItem.TYPE_ADDR:
			pickProvince();
			break;
		case PageDataInfo.QuestionItem.TYPE_DATE:
			new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					setValue(String.format("%04d-%02d-%02d", year, month + 1, day), "");
				}
			}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case PageDataInfo.QuestionItem.TYPE_TIME:
			new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hour, int minute) {
					setValue(String.format("%02d:%02d", hour, minute), "");
				}
			}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
			break;
		case PageDataInfo.QuestionItem.TYPE_HOUR:
			final EditText input = new EditText(getContext());
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setText(item.content);
			new AlertDialog.Builder(getContext()).setTitle(item.title).setView(input)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setValue(input.getText().toString().trim(), "");
						}
					}).setNegativeButton("取消", null).show();
			break;
		}
	}

	private void pickProvince() {
		if (page.provinceNames == null) {
			return;
		}
		new AlertDialog.Builder(getContext()).setTitle(item.title)
				.setItems(page.provinceNames, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pickCity(page.provinceIds[which], page.provinceNames[which]);
					}
				}).show();
	}

	/** The cities of the province from the page's area list; a province without any is the answer itself. */
	final void pickCity(final String provinceId, final String provinceName) {
		final String[] cityNames;
		final String[] cityIds;
		try {
			JSONObject cities = new JSONObject(page.areaList.getCityData());
			JSONArray cityList = cities.optJSONArray(provinceId);
			if (cityList == null || cityList.length() == 0) {
				setValue(provinceName, provinceId);
				return;
			}
			cityNames = new String[cityList.length()];
			cityIds = new String[cityList.length()];
			for (int i = 0; i < cityList.length(); i++) {
				JSONObject city = cityList.getJSONObject(i);
				cityNames[i] = city.getString("value");
				cityIds[i] = city.getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		new AlertDialog.Builder(getContext()).setTitle(provinceName)
				.setItems(cityNames, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setValue(provinceName + " " + cityNames[which], cityIds[which]);
					}
				}).show();
	}
}
