/*
 * Shows a full-screen page where an image is positioned inside a round or rectangular crop window,
 * and returns the cropped bitmap to a listener. The constructors build only the title bar. One of
 * setImage, setRoundImage or setRectangleImage must then add the crop view, bottom bar and spinner
 * and start the load. The crop view reports back through onFinished, which enables confirm, or
 * onBitmapInvalid, which reports null and closes the page. Confirm hands the crop at outputSize to
 * the listener once and frees the source bitmap.
 */
package com.gardenix.common.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class ClipPage extends BasePage implements View.OnClickListener, ClipView.OnLoadFinished {

    /**
     * Gets the cropped bitmap (null when the image could not be read), or the cancel on back.
     */
    public interface OnClipListener {
        void onClipComplete(Bitmap bitmap);

        void onCancel();
    }

    /**
     * Every constructor sets this before initViews runs.
     */
    private Context context;

    private ImageButton backButton;
    private TextView confirmButton;
    private RelativeLayout bottomBar;

    private OnClipListener clipListener;

    /**
     * Null until one of the setImage methods runs; onClick and both load callbacks rely on it
     * being set.
     */
    private ClipView clipView;

    private ProgressBar progressBar;

    /**
     * Side in pixels of the produced bitmap; for the rectangle crop the height is this divided by
     * the aspect ratio.
     */
    private int outputSize;

    private TextView titleText;
    private RelativeLayout titleBar;

    public ClipPage(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public ClipPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public ClipPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();
    }

    private void initViews() {
        setBackgroundColor(0xff000000);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        // The crop view is laid out BELOW id 1, so this id and the rule in both init methods must
        // agree.
        titleBar.setId(1);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View statusView = new View(context);
        statusView.setBackgroundResource(R.drawable.title_bar_bg);
        titleBar.addView(statusView, lp);
        addView(titleBar, lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(getContext());
        titleText.setTextColor(0xff333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setText("移动和缩放");
        titleBar.addView(titleText, lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = Utils.getRealPixel2(15);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.back_btn_bg_2_normal, R.drawable.back_btn_bg_2_down);
        // Both buttons share this page as click listener, and onClick tells them apart by
        // identity.
        backButton.setOnClickListener(this);
        titleBar.addView(backButton, lp);
    }

    /**
     * Builds a rectangle crop view for the given width/height ratio under the title bar; each call
     * adds another crop view and bottom bar.
     */
    private void initRectangleClip(float ratio) {
        RelativeLayout.LayoutParams clipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        clipParams.addRule(RelativeLayout.BELOW, 1);
        clipView = new ClipRectangleView(context, ratio);
        addView(clipView, clipParams);
        clipView.setOnBitmapLoadFinishedListener(this);

        initBottomBar();
    }

    private void initRoundClip() {
        RelativeLayout.LayoutParams clipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        clipParams.addRule(RelativeLayout.BELOW, 1);
        clipView = new ClipRoundView(context);
        addView(clipView, clipParams);
        clipView.setOnBitmapLoadFinishedListener(this);

        initBottomBar();
    }

    /**
     * The confirm button starts disabled and stays so until the crop view reports a loaded bitmap.
     * The spinner is added to the page itself, centered, and is hidden on either load outcome.
     */
    private void initBottomBar() {
        bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(0xffffffff);
        bottomBar.setGravity(Gravity.RIGHT);
        RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomBarParams);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(130), Utils.getRealPixel2(60));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Utils.getRealPixel2(20);
        confirmButton = new TextView(context);
        confirmButton.setOnClickListener(this);
        confirmButton.setTextColor(0xffffffff);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirmButton.setText("确定");
        confirmButton.setBackgroundDrawable(Utils.newSelector(Utils.getGradientDrawable(0xff555555, Utils.getRealPixel2(5)),
                                                              Utils.getGradientDrawable(0xffaaaaaa, Utils.getRealPixel2(5))));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setEnabled(false);
        bottomBar.addView(confirmButton, lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new ProgressBar(context);
        addView(progressBar, lp);
    }

    /**
     * Defaults to the round crop.
     */
    public void setImage(String pathString, int outputSize) {
        setRoundImage(pathString, outputSize);
    }

    /**
     * outputSize is stored after the load starts; it is read only when confirm is pressed.
     */
    public void setRoundImage(String pathString, int outputSize) {
        initRoundClip();
        clipView.setImage(pathString);
        this.outputSize = outputSize;
    }

    public void setRectangleImage(String pathString, float aspectRatio, int outputSize) {
        initRectangleClip(aspectRatio);
        clipView.setImage(pathString);
        this.outputSize = outputSize;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and null turns reporting
     * off.
     */
    public void addOnClipListener(OnClipListener l) {
        clipListener = l;
    }

    @Override
    public void onClick(View v) {
        // Clearing the listener means later taps and back presses no longer report to it.
        if (v == confirmButton) {
            Bitmap bmp = clipView.createImage(outputSize);
            if (clipListener != null) {
                clipListener.onClipComplete(bmp);
                clipListener = null;
            }
            clipView.recycleBitmap();
        } else if (v == backButton) {
            // The cast requires the page to be created with an Activity context.
            Activity activity = (Activity) getContext();
            activity.onBackPressed();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void onRestore() {

    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Reports onCancel only while a listener is still set, so not after a confirmed crop; it
     * always returns false.
     */
    @Override
    public boolean onBack() {
        if (clipListener != null) {
            clipListener.onCancel();
        }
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

    /**
     * Called by the crop view once the image is loaded; only from here on can confirm be pressed.
     */
    @Override
    public void onFinished() {
        progressBar.setVisibility(View.GONE);
        confirmButton.setEnabled(true);
    }

    /**
     * For an unreadable image the listener gets null through onClipComplete rather than onCancel,
     * and the page closes itself through Main.
     */
    @Override
    public void onBitmapInvalid() {
        progressBar.setVisibility(View.GONE);
        if (clipListener != null) {
            clipListener.onClipComplete(null);
        }
        Main.getInstance().closePopupPage(this);
    }
}
