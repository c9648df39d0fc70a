/*
 * Shows a BasePaiPage under a title bar with a back button, and has no bottom navigation bar. The
 * title bar holds a fixed title and a hidden search field. setSearchInfo swaps the title for the
 * search field and passes the search on, and setParams forwards a parameter map. Every key,
 * activity-result and lifecycle callback goes to the embedded page. Unlike PaiPage, construction
 * does not call load().
 */
package com.gardenix.Pai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Find.FindPage;
import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

import java.util.HashMap;

public class PopupPaiPage extends BasePage {

    public static final String PID_SEARCHPAGE_LIST = "1220045";
    public static final String MOUDLE_ID_SEARCH_KEY = "122SE02001";
    public static final String MOUDLE_ID_SEARCH_STYLE = "122LT01002";

    ImageButton backButton;
    TextView searchInput;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private BasePaiPage basePaiPage;

    /**
     * One listener, built with this page, serves both the back button and the search field.
     */
    private OnClickListener clickListener = new PopupClickListener(this);

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(2131099691));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        titleLayout = new RelativeLayout(context);
        // This outer id 1 is what the embedded page's BELOW rule refers to.
        titleLayout.setId(1);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View bk = new View(context);
        bk.setBackgroundResource(2130837735);
        titleLayout.addView(bk, titleLayoutParams);
        addView(titleLayout, titleLayoutParams);

        titleLayoutParams = new RelativeLayout.LayoutParams(
                Utils.getRealPixel2(500), RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(getContext());
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("外拍活动");
        titleLayout.addView(titleText, titleLayoutParams);


        titleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        titleLayoutParams.rightMargin = Utils.getRealPixel2(30);
        // RIGHT_OF 1 is resolved among titleLayout's children, where id 1 belongs to the back
        // button added below, not to titleLayout itself.
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchInput = new TextView(context);
        searchInput.setHint("昵称/ID/风格关键词");
        searchInput.setBackgroundColor(0xffffffff);
        searchInput.setHintTextColor(Color.rgb(0xaa, 0xaa, 0xaa));
        searchInput.setTextColor(0xff000000);
        searchInput.setSingleLine();
        searchInput.setGravity(Gravity.CENTER_VERTICAL);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        searchInput.setBackgroundDrawable(getResources().getDrawable(2130837603));
        searchInput.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(5), Utils.getRealPixel2(20), Utils.getRealPixel2(5));
        searchInput.setCompoundDrawablesWithIntrinsicBounds(2130837966, 0, 0, 0);
        titleLayout.addView(searchInput, titleLayoutParams);
        // Stays hidden until setSearchInfo makes it visible.
        searchInput.setVisibility(View.GONE);
        searchInput.setOnClickListener(clickListener);

        {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            backButton = new ImageButton(getContext());
            backButton.setButtonImage(2130837670, 2130837669);
            backButton.setOnClickListener(clickListener);
            titleLayout.addView(backButton, layoutParams);
            // The id is set after addView. RelativeLayout resolves anchors at layout time, so the
            // search field's RIGHT_OF rule still finds this button.
            backButton.setId(1);
        }

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        basePaiPage = new BasePaiPage(context);
        addView(basePaiPage, layoutParams);
        // The embedded page gets a reference to the title TextView.
        basePaiPage.setTitle(titleText);
    }

    public PopupPaiPage(Context context) {
        super(context);
        initViews(context);
    }

    public PopupPaiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PopupPaiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return basePaiPage.onActivityKeyDown(keyCode, event);
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return basePaiPage.onActivityKeyUp(keyCode, event);
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return basePaiPage.onActivityResult_2(requestCode, resultCode, data);
    }

    @Override
    public boolean onBack() {
        return    basePaiPage.onBack();
    }

    @Override
    public void onClose() {
        basePaiPage.onClose();
    }

    @Override
    public boolean onDestroy() {
        return    basePaiPage.onDestroy();
    }

    @Override
    public boolean onPause() {
        return basePaiPage.onPause();
    }

    @Override
    public void onRestore() {
        basePaiPage.onRestore();
    }

    @Override
    public boolean onResume() {
        return basePaiPage.onResume();
    }

    @Override
    public boolean onStart() {
        return basePaiPage.onStart();
    }


    @Override
    public boolean onStop() {
        return basePaiPage.onStop();
    }

    public void setParams(HashMap params) {
        // The raw HashMap is handed on as it is.
        basePaiPage.setParams(params);
    }
    /**
     * Always shows the search field and hides the title, even when info is null. The text is set
     * only for non-null info, but null is still forwarded to the embedded page.
     */
    public void setSearchInfo(FindPage.SearchInfo info){
        searchInput.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        if(info != null){
            searchInput.setText(info.key);
        }

        basePaiPage.setSearchInfo(info);

    }

}
