/*
 * Wraps a FindPage under a fixed title bar with a back button and a centred title, and forwards
 * most lifecycle and key callbacks to that inner page. The title bar's id lets the inner page be
 * placed directly below it.
 */
package com.gardenix.Find;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

public class FindPage107  extends BasePage {
    ImageButton backButton;

    private FindPage findPage;
    private LinearLayout titleContainer;
    private TextView titleView;
    private RelativeLayout titleBar;

    public FindPage107(Context context) {
        super(context);

        initViews(context);
    }
    public FindPage107(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public FindPage107(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    private void initViews(Context context) {

        setBackgroundColor(getResources().getColor(2131099691));
        RelativeLayout.LayoutParams lp;

        // title
        lp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        // The BELOW rule for the inner page refers to this id 1, so the two must change together.
        titleBar.setId(1);
        titleBar.setBackgroundResource(2130837735);
        addView(titleBar, lp);


        // back btn
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(2130837670, 2130837669);
        backButton.setOnClickListener(backClickListener);
        titleBar.addView(backButton, lp);

        lp = new RelativeLayout.LayoutParams(-1,-1);
        lp.addRule(RelativeLayout.BELOW, 1);
        // The inner page starts its cache load and network fetch as soon as it is built here, not
        // when this page starts.
        findPage = new FindPage(context);
        addView(findPage, lp);
        lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleContainer = new LinearLayout(context);
        // The container, not the text view, is centred in the bar, so any views added to it stay
        // centred as a group.
        titleContainer.setId(9);

        titleBar.addView(titleContainer, lp);
        LinearLayout.LayoutParams linearLayoutLp;
        linearLayoutLp = new LinearLayout.LayoutParams(-2, -2);

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(18);
        titleView.setText("发现");
        titleView.setGravity(Gravity.CENTER);
        titleContainer.addView(titleView, linearLayoutLp);

    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it to the back button.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    public boolean onBack() {
        // Back, destroy, resume, pause and stop all return whatever the inner page reports, and
        // FindPage reports false for each of them.
        return findPage.onBack();
    }

    @Override
    public boolean onDestroy() {
        return findPage.onDestroy();
    }

    @Override
    public boolean onResume() {
        return findPage.onResume();
    }

    @Override
    public boolean onPause() {
        return findPage.onPause();
    }

    @Override
    public boolean onStop() {
        return findPage.onStop();
    }

    @Override
    public boolean onStart() {
        // Starts the inner page but reports false whatever it returns.
        findPage.onStart();
        return false;
    }

    @Override
    public void onRestore() {

    }

    @Override
    public void onClose() {
        // Closing stops the inner page's pending image loads.
        findPage.onClose();
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Activity results and key events go straight to the inner page, which returns false for
        // all of them.
        return findPage.onActivityResult_2(requestCode, resultCode, data);

    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return findPage.onActivityKeyDown(keyCode, event);

    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return findPage.onActivityKeyUp(keyCode, event);

    }
}
