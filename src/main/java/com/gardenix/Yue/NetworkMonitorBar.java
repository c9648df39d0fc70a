/*
 * Builds a tappable warning strip in code, with three parts: an icon on the left, a fixed message
 * to the icon's right saying the network is unavailable, and an arrow on the right. All three are
 * vertically centred. A listener receives connectivity changes from the shared NetworkMonitor. It
 * is registered only while the bar is attached to a window, and it is also called once during
 * construction with the monitor's current type.
 */
package com.gardenix.Yue;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardenix.framework.NetworkMonitor;
import com.gardenix.utils.Utils;

public class NetworkMonitorBar
        extends RelativeLayout {
    /**
     * Field initialisers run before the constructor body, so both listeners exist by the time
     * initView wires them up.
     */
    private View.OnClickListener clickListener = new BarClickListener(this);
    private NetworkMonitor.NetworkListener networkListener = new BarNetworkListener(this);

    public NetworkMonitorBar(Context context) {
        super(context);
        initView(context);
    }

    public NetworkMonitorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkMonitorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(2130837553);
        setOnClickListener(this.clickListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(9);
        layoutParams.leftMargin = Utils.getRealPixel2(20);
        layoutParams.addRule(15);
        ImageView iconImageView = new ImageView(context);
        iconImageView.setImageResource(2130837554);
        // The id is the anchor for the message view's RIGHT_OF rule below, so the two values must
        // stay equal.
        iconImageView.setId(1);
        addView(iconImageView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        layoutParams.addRule(1, 1);
        layoutParams.leftMargin = Utils.getRealPixel2(20);
        TextView messageTextView = new TextView(context);
        messageTextView.setTextSize(14.0F);
        messageTextView.setTextColor(Color.rgb(102, 102, 102));
        messageTextView.setText("当前网络不可用，请检查网络设置。");
        addView(messageTextView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(11);
        layoutParams.rightMargin = Utils.getRealPixel2(30);
        layoutParams.addRule(15);
        ImageView arrowImageView = new ImageView(context);
        arrowImageView.setImageResource(2130837555);
        addView(arrowImageView, layoutParams);
        // Applies the monitor's stored type at once, so the bar matches the last known state
        // instead of waiting for the next broadcast. That stored type is the int default 0 until
        // startMonitor has run.
        this.networkListener.onNetworkChanged(NetworkMonitor.getInstance().getType());
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding here and removing in onDetachedFromWindow keeps the singleton from holding this
        // view after it leaves the screen. A repeated add is ignored by the monitor.
        NetworkMonitor.getInstance().addNetworkListener(this.networkListener);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetworkMonitor.getInstance().removeNetworkListener(this.networkListener);
    }
}
