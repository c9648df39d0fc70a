package com.gardenix.v340.signin;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.SigninInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.FrameAnimation;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.io.IOException;

public class SigninPassPage extends BasePage {
    private TextView continuousLabelView;
    private TextView dayCountView;
    private TextView dayUnitView;
    private TextView pointsLabelView;
    private TextView pointsView;
    private LinearLayout rewardLayout;
    private TextView rewardTextView;
    int signinDays;
    Paint linePaint;
    ImageView rewardIconView;
    FrameAnimation frameAnimation;
    ImageButton closeButton;
    private DnImg imageLoader;
    /**
     * Prepared and started in the constructor and released in onClose. After release it cannot be
     * started again.
     */
    private MediaPlayer soundPlayer;
    private View.OnClickListener clickListener;

    public SigninPassPage(Context context) {
        super(context);
        this.signinDays = 0;
        this.imageLoader = new DnImg();
        this.soundPlayer = new MediaPlayer();
        this.clickListener = new SigninPassCloseListener(this);
        this.setBackgroundColor(-1728053248);
        // The whole page gets the same listener as the close button, so a tap on the dimmed area
        // outside the card goes there too.
        this.setOnClickListener(this.clickListener);
        // openFd needs the asset stored uncompressed; the start offset and declared length pick
        // the sound's bytes out of the package file. Any IOException from opening or preparing is
        // swallowed, so the page still builds, without sound.
        try {
            AssetFileDescriptor descriptor = this.getResources().getAssets().openFd("signin_sound.mp3");
            this.soundPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getDeclaredLength());
            this.soundPlayer.prepare();
            this.soundPlayer.start();
        }
        catch(IOException e) {
        }

        GradientDrawable background = new GradientDrawable();
        background.setColor(-1);
        background.setCornerRadius(Utils.getRealPixel2(12));
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(590), -2);
        cardParams.addRule(13);
        RelativeLayout card = new RelativeLayout(context);
        card.setBackgroundDrawable(background);
        this.addView(card, cardParams);
        // A clickable card consumes taps, so touches on the card itself do not reach the page's
        // click listener.
        card.setClickable(true);
        RelativeLayout.LayoutParams animationParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(440), Utils.getRealPixel2(256));
        animationParams.addRule(14);
        this.frameAnimation = new FrameAnimation(context);
        this.frameAnimation.setScale(true);
        // Six frames at 140 ms each make one 840 ms pass. SigninPassFrameListener is registered as
        // the enter-frame listener.
        this.frameAnimation.addFrame(2130838041, 140);
        this.frameAnimation.addFrame(2130838042, 140);
        this.frameAnimation.addFrame(2130838043, 140);
        this.frameAnimation.addFrame(2130838044, 140);
        this.frameAnimation.addFrame(2130838045, 140);
        this.frameAnimation.addFrame(2130838046, 140);
        this.frameAnimation.setOnEnterFrameListener(new SigninPassFrameListener(this));
        card.addView(this.frameAnimation, animationParams);
        this.frameAnimation.play();
        // Ids 1 to 4 chain the card's rows from top to bottom with BELOW rules (3): animation, day
        // row, points row and reward layout.
        this.frameAnimation.setId(1);
        RelativeLayout.LayoutParams dayRowParams = new RelativeLayout.LayoutParams(-2, -2);
        dayRowParams.addRule(14);
        dayRowParams.addRule(3, this.frameAnimation.getId());
        dayRowParams.topMargin = Utils.getRealPixel2(55);
        LinearLayout dayRow = new LinearLayout(context);
        card.addView(dayRow, dayRowParams);
        dayRow.setId(2);
        LinearLayout.LayoutParams continuousLabelParams = new LinearLayout.LayoutParams(-2, -2);
        this.continuousLabelView = new TextView(context);
        this.continuousLabelView.setTextSize(1, 19f);
        this.continuousLabelView.setTextColor(-16777216);
        dayRow.addView(this.continuousLabelView, continuousLabelParams);
        this.continuousLabelView.setText("连续签到第");
        LinearLayout.LayoutParams dayCountParams = new LinearLayout.LayoutParams(-2, -2);
        this.dayCountView = new TextView(context);
        this.dayCountView.setTextSize(1, 24f);
        this.dayCountView.setTextColor(-38290);
        dayRow.addView(this.dayCountView, dayCountParams);
        // This count and the "20" points value below are defaults, shown until setInfo overwrites
        // them.
        this.dayCountView.setText("3");
        LinearLayout.LayoutParams dayUnitParams = new LinearLayout.LayoutParams(-2, -2);
        this.dayUnitView = new TextView(context);
        this.dayUnitView.setTextSize(1, 19f);
        this.dayUnitView.setTextColor(-16777216);
        dayRow.addView(this.dayUnitView, dayUnitParams);
        this.dayUnitView.setText("天");
        RelativeLayout.LayoutParams pointsRowParams = new RelativeLayout.LayoutParams(-2, -2);
        pointsRowParams.addRule(14);
        pointsRowParams.addRule(3, dayRow.getId());
        pointsRowParams.topMargin = Utils.getRealPixel2(10);
        LinearLayout pointsRow = new LinearLayout(context);
        card.addView(pointsRow, pointsRowParams);
        pointsRow.setId(3);
        LinearLayout.LayoutParams pointsLabelParams = new LinearLayout.LayoutParams(-2, -2);
        this.pointsLabelView = new TextView(context);
        this.pointsLabelView.setTextSize(1, 15f);
        this.pointsLabelView.setTextColor(-13421773);
        pointsRow.addView(this.pointsLabelView, pointsLabelParams);
        this.pointsLabelView.setText("本日活动积分：");
        LinearLayout.LayoutParams pointsParams = new LinearLayout.LayoutParams(-2, -2);
        this.pointsView = new TextView(context);
        this.pointsView.setTextSize(1, 19f);
        this.pointsView.setTextColor(-91872);
        pointsRow.addView(this.pointsView, pointsParams);
        this.pointsView.setText("20");
        RelativeLayout.LayoutParams rewardLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        rewardLayoutParams.addRule(14);
        rewardLayoutParams.addRule(3, pointsRow.getId());
        rewardLayoutParams.topMargin = Utils.getRealPixel2(35);
        rewardLayoutParams.leftMargin = Utils.getRealPixel2(30);
        rewardLayoutParams.rightMargin = Utils.getRealPixel2(30);
        this.rewardLayout = new LinearLayout(context);
        this.rewardLayout.setOrientation(1);
        this.rewardLayout.setGravity(1);
        card.addView(this.rewardLayout, rewardLayoutParams);
        this.rewardLayout.setId(4);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(-2236963);
        this.linePaint.setStrokeWidth(Utils.getRealPixel2(2));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(2));
        dividerParams.topMargin = Utils.getRealPixel2(20);
        TextView divider = new TextView(context);
        divider.setBackgroundDrawable(new SigninPassDashedLineDrawable(this));
        this.rewardLayout.addView(divider, dividerParams);
        LinearLayout.LayoutParams rewardRowParams = new LinearLayout.LayoutParams(-2, -2);
        rewardRowParams.topMargin = Utils.getRealPixel2(32);
        LinearLayout rewardRow = new LinearLayout(context);
        rewardRow.setGravity(16);
        this.rewardLayout.addView(rewardRow, rewardRowParams);
        LinearLayout.LayoutParams rewardIconParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
        this.rewardIconView = new ImageView(context);
        this.rewardIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        rewardRow.addView(this.rewardIconView, rewardIconParams);
        LinearLayout.LayoutParams rewardTextParams = new LinearLayout.LayoutParams(-2, -2);
        rewardTextParams.leftMargin = Utils.getRealPixel2(20);
        this.rewardTextView = new TextView(context);
        this.rewardTextView.setTextSize(1, 16f);
        this.rewardTextView.setTextColor(-91872);
        rewardRow.addView(this.rewardTextView, rewardTextParams);
        this.rewardTextView.setText("7天连续签到奖励");
        // The reward layout stays GONE until setInfo finds a non-empty reward key. While it is
        // gone, RelativeLayout places the spacer below it by the reward layout's own anchor, the
        // points row.
        this.rewardLayout.setVisibility(8);
        RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(75));
        spacerParams.addRule(3, this.rewardLayout.getId());
        // An empty 75-unit view that gives the card its bottom space under the last visible row.
        card.addView(new View(context), spacerParams);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(-2, -2);
        // Only rule 11 is set, so the close button sits in the card's top-right corner.
        closeButtonParams.addRule(11);
        this.closeButton = new ImageButton(context);
        this.closeButton.setButtonImage(2130838038, 2130838039);
        card.addView(this.closeButton, closeButtonParams);
        this.closeButton.setOnClickListener(this.clickListener);
        // The Handler is bound to the constructing thread, and SigninPassCloseTask runs there
        // after 2000 ms. Nothing in this class cancels it.
        new Handler().postDelayed(new SigninPassCloseTask(this), 2000);
    }

    @Override
    public void onClose() {
        // The base close runs first; then the player is stopped and released, the animation frames
        // are cleared and pending downloads are stopped.
        super.onClose();
        this.soundPlayer.stop();
        this.soundPlayer.release();
        this.frameAnimation.clear();
        this.imageLoader.stopAll();
    }

    /**
     * Null info is ignored and the defaults stay. mSigninInfo1 fills the day row (key, value,
     * unit) and mSigninInfo2 the points row; both are read without null checks, so they must be
     * present.
     */
    public void setInfo(PageDataInfo.SigninInfo info) {
        if(info == null) {
            return;
        }

        this.continuousLabelView.setText(info.mSigninInfo1.key);
        this.dayCountView.setText(info.mSigninInfo1.value);
        this.dayUnitView.setText(info.mSigninInfo1.unit);
        this.pointsLabelView.setText(info.mSigninInfo2.key);
        this.pointsView.setText(info.mSigninInfo2.value);
        // The reward row appears only for a non-empty mSigninInfo3.key. Its value is used as the
        // icon url and downloaded at 32 units only when it is non-empty, so a reward can show text
        // without an icon.
        if(info.mSigninInfo3 != null && info.mSigninInfo3.key != null && info.mSigninInfo3.key.length() > 0) {
            this.rewardLayout.setVisibility(0);
            this.rewardTextView.setText(info.mSigninInfo3.key);
            if(info.mSigninInfo3.value != null && info.mSigninInfo3.value.length() > 0) {
                this.imageLoader.dnImg(info.mSigninInfo3.value, Utils.getRealPixel2(32), new SigninPassImageListener(this));
            }
        }
    }
}
