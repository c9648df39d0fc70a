/*
 * Builds the new-message notification settings page: a title bar with a back button, two rows with
 * a toggle button each for vibration and sound, and a centred hint row. The toggles are bound to
 * the boolMsgVibrate and boolMsgSound fields of the object from Configure.getConfigInfo. initViews
 * reads those fields once to choose each button's starting background. Each click flips the
 * matching field in place and swaps the background to match. One listener serves all three buttons
 * and tells them apart by reference. The lifecycle hooks do no work.
 */
package cn.garmevio.Setting;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.MainActivity;
import com.gardenix.utils.Utils;

public class MsgSettingPage extends BasePage {
	private RelativeLayout titleBar;
	ImageButton backButton;//返回
	private LinearLayout contentLayout;
	
	
	Button vibrateButton;
	Button soundButton;
	
	public MsgSettingPage(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		setBackgroundColor(0xffebebeb);
		
		// Read once here only to set the starting backgrounds. The click listener fetches the
		// config again on each tap rather than keeping this reference.
		ConfigInfo info = Configure.getConfigInfo();
		
		//--------titlebar----------------------------------------
        RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        title_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is what the content column's BELOW rule refers to.
		titleBar.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View bmp_titlebar_bk = new View(context);
		bmp_titlebar_bk.setBackgroundResource(2130837735);
		titleBar.addView(bmp_titlebar_bk, lp);
		addView(titleBar, lp);
		
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTxt = new TextView(getContext());
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTxt.setTextColor(0xff333333);
		titleTxt.setText("新消息通知设置");
		titleBar.addView(titleTxt, rl);
		
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.CENTER_VERTICAL);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//返回
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, rl3);
		
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp3.addRule(RelativeLayout.BELOW, 1);
		// The column starts 40 scaled units under the title bar. Its rows have a fixed 100-unit
		// height, so adding a row pushes the hint row lower.
		lp3.topMargin = Utils.getRealPixel2(40);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, lp3);
		
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout item = new RelativeLayout(context);
		item.setBackgroundResource(2130837715);
		contentLayout.addView(item, ll);
		
		RelativeLayout.LayoutParams itemlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		itemlp.addRule(RelativeLayout.CENTER_VERTICAL);
		itemlp.leftMargin = Utils.getRealPixel2(30);
		TextView tv = new TextView(context);
		tv.setTextColor(0xff000000);
		tv.setText("震动");
		item.addView(tv, itemlp);
		
		// The toggle is a fixed 78 by 44 units, right-aligned with a 30-unit inset, so its
		// background drawable is stretched to that box.
		itemlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(78), Utils.getRealPixel2(44));
		itemlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		itemlp.addRule(RelativeLayout.CENTER_VERTICAL);
		itemlp.rightMargin = Utils.getRealPixel2(30);
		vibrateButton = new Button(context);
		vibrateButton.setOnClickListener(clickListener);
		item.addView(vibrateButton, itemlp);
		
		// One drawable stands for a true flag and the other for false. The listener uses the same
		// pair, so both places must change together.
		if(info.boolMsgVibrate)
			vibrateButton.setBackgroundResource(2130837973);
		else
			vibrateButton.setBackgroundResource(2130837971);
		
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		item = new RelativeLayout(context);
		item.setBackgroundResource(2130837715);
		contentLayout.addView(item, ll);
		
		itemlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemlp.leftMargin = Utils.getRealPixel2(30);
		itemlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		itemlp.addRule(RelativeLayout.CENTER_VERTICAL);
		tv = new TextView(context);
		tv.setTextColor(0xff000000);
		tv.setText("声音");
		item.addView(tv, itemlp);
		
		// Same size and placement as the vibration toggle, so the two switches line up in a
		// column.
		itemlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(78), Utils.getRealPixel2(44));
		itemlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		itemlp.addRule(RelativeLayout.CENTER_VERTICAL);
		itemlp.rightMargin = Utils.getRealPixel2(30);
		soundButton = new Button(context);
		soundButton.setOnClickListener(clickListener);
		item.addView(soundButton, itemlp);
		
		if(info.boolMsgSound)
			soundButton.setBackgroundResource(2130837973);
		else
			soundButton.setBackgroundResource(2130837971);
		
		
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xff888888);
		tv.setBackgroundResource(2130837715);
		tv.setText("当约在运行时，你可以设置是否需要声音或震动");
		contentLayout.addView(tv, ll);
		
	}
	
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each branch changes only the config object's field and the button's background. The
			// page takes no further step to store the new value.
			ConfigInfo info = Configure.getConfigInfo();
			if(v == backButton){
				MainActivity.mainActivity.onBackPressed();
			}
			else if(v == vibrateButton){
				// Flipping before choosing the drawable keeps the picture in step with the flag.
				// For example, if the flag is true, a tap sets it to false and then applies the
				// false-state drawable.
				info.boolMsgVibrate = !info.boolMsgVibrate;
				if(info.boolMsgVibrate)
					vibrateButton.setBackgroundResource(2130837973);
				else
					vibrateButton.setBackgroundResource(2130837971);
			}
			else if(v == soundButton){
				// Same flip-then-redraw order as the vibration branch, acting on boolMsgSound.
				info.boolMsgSound = !info.boolMsgSound;
				if(info.boolMsgSound)
					soundButton.setBackgroundResource(2130837973);
				else
					soundButton.setBackgroundResource(2130837971);
			}
		}
	};
	
	@Override
	public void onClose() {
		
	}

	@Override
	public void onRestore() {
		
	}

	/**
	 * Returns false without doing anything, as every boolean hook in this class does.
	 */
	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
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
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

}
