/*
 * Builds the new-message settings screen in code: a header with a title and back button, then a
 * vertical list of two toggle rows and a tip line. Both toggles are drawn from the ConfigInfo
 * flags read at construction. Every tap goes to one MsgSettingClickListener, which compares the
 * tapped view with the package-private backButton, vibrateButton and soundButton fields. The
 * lifecycle hooks add no behaviour of their own, and every back, key and activity-result hook
 * returns false.
 */
package com.gardenix.common.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class MsgSettingPage  extends BasePage {

    private RelativeLayout headerLayout;
    private LinearLayout contentLayout;
    /**
     * Package-private so MsgSettingClickListener can compare the tapped view against it.
     */
    ImageButton backButton;

    /**
     * Backgrounds mirror ConfigInfo.boolMsgVibrate and boolMsgSound. The listener replaces them
     * after each toggle, and the page does not redraw them itself.
     */
    Button vibrateButton;
    Button soundButton;

    /**
     * clickListener is already set when initView runs, because instance field initializers execute
     * right after super(context) returns. So every setOnClickListener call in initView receives a
     * non-null listener.
     */
    public MsgSettingPage(Context context) {
        super(context);
        initView(context);
    }

    /**
     * One instance serves the back button and both toggles; it tells them apart only by object
     * identity.
     */
    private View.OnClickListener clickListener = new MsgSettingClickListener(this);
    private void initView(Context context) {
        setBackgroundColor(0xffebebeb);

        // Read once here to pick the initial backgrounds; later changes reach the buttons only
        // through the listener.
        ConfigInfo configInfo = Configure.getConfigInfo();

        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        headerLayout = new RelativeLayout(context);
        // Id 1 is the anchor that contentLayout's BELOW rule names. Changing one without the other
        // would let the list overlap the header.
        headerLayout.setId(1);

        // The same params object sizes both the mask inside the header and the header inside the
        // page.
        LayoutParams lpHeader = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));

        View maskView = new View(context);
        maskView.setBackgroundResource(2130837777);
        // Added first, so the mask is drawn beneath the title and back button added after it.
        headerLayout.addView(maskView, lpHeader);

        addView(headerLayout, lpHeader);

        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xff333333);
        titleView.setText("新消息通知设置");
        headerLayout.addView(titleView, lParams);

        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lParams.addRule(RelativeLayout.CENTER_VERTICAL);

        backButton = new ImageButton(getContext());
        backButton.setButtonImage(2130837709, 2130837708);
        backButton.setOnClickListener(clickListener);
        headerLayout.addView(backButton, lParams);

        lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lParams.addRule(RelativeLayout.BELOW, 1);
        // The top margin leaves a gap between the header and the first row.
        lParams.topMargin = Utils.getRealPixel2(20);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, lParams);

        // Each row is a fixed-height RelativeLayout, with the label pinned left and the toggle
        // pinned right, both centred vertically with a 30-unit side margin.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        RelativeLayout mItem = new RelativeLayout(context);
        mItem.setBackgroundResource(2130837756);
        contentLayout.addView(mItem, llp);

        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lParams.leftMargin = Utils.getRealPixel2(30);

        TextView titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setText("震动");
        mItem.addView(titleText, lParams);

        lParams = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(60));
        lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lParams.rightMargin = Utils.getRealPixel2(30);

        vibrateButton = new Button(context);
        vibrateButton.setOnClickListener(clickListener);
        mItem.addView(vibrateButton, lParams);
        // The initial background comes from the saved flag, using the same pair of resources the
        // listener uses.
        if(configInfo.boolMsgVibrate){
            vibrateButton.setBackgroundResource(2130837623);
        }else{
            vibrateButton.setBackgroundResource(2130837622);
        }

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mItem = new RelativeLayout(context);
        mItem.setBackgroundResource(2130837756);
        contentLayout.addView(mItem, llp);

        lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.leftMargin = Utils.getRealPixel2(30);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lParams.addRule(RelativeLayout.CENTER_VERTICAL);

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setText("声音");
        mItem.addView(titleText, lParams);

        lParams = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(60));
        lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lParams.rightMargin = Utils.getRealPixel2(30);

        soundButton = new Button(context);
        soundButton.setOnClickListener(clickListener);
        mItem.addView(soundButton, lParams);
        if(configInfo.boolMsgSound){
            soundButton.setBackgroundResource(2130837623);
        }else{
            soundButton.setBackgroundResource(2130837622);
        }

        // Added last, so the tip line appears below both toggle rows at the same row height.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        TextView tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(0xff888888);
        tipText.setBackgroundResource(2130837756);
        tipText.setText("当约约在运行时，你可以设置是否需要声音或震动");
        contentLayout.addView(tipText, llp);
    }

    /**
     * There is no state to restore, since the toggles already reflect the saved config.
     */
    @Override
    public void onRestore() {

    }

    /**
     * Only defers to BasePage, because this page registers no event listener that would need
     * removing.
     */
    @Override
    public void onClose() {
        super.onClose();
    }

    /**
     * Does nothing and returns false. The activity-result and key hooks below behave the same way.
     */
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
}
