/*
 * Shows a full-width strip with an icon, a fixed warning text and a trailing arrow, and keeps it
 * tied to the shared NetworkMonitor singleton. Every constructor funnels into initViews, which
 * builds the child views and then pushes the monitor's current type into networkListener once.
 * While the bar is attached to a window, that same listener is registered with the monitor, and
 * detaching unregisters it. Taps anywhere on the bar go to clickListener.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.framework.NetworkMonitor;
import com.gardenix.framework.NetworkMonitor.NetworkListener;
import com.gardenix.utils.Utils;

public class NetworkMonitorBar extends RelativeLayout {

    public NetworkMonitorBar(Context context) {
        super(context);
        initViews(context);
    }

    public NetworkMonitorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NetworkMonitorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Field initializers run after super() returns and before this body, so clickListener and
     * networkListener are already set when initViews uses them; assigning them any later would
     * pass null here.
     */
    private void initViews(Context context) {
        setBackgroundColor(0xfffff8e6);
        setOnClickListener(clickListener);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout content = new RelativeLayout(context);
        addView(content, params);
        android.widget.RelativeLayout.LayoutParams iconParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.leftMargin = Utils.getRealPixel2(20);
        ImageView icon = new ImageView(context);
        icon.setImageResource(2130837567);
        // The id lets the text's RIGHT_OF rule anchor to this icon; it only has to be distinct
        // among the children of content.
        icon.setId(1);
        content.addView(icon, iconParams);

        android.widget.RelativeLayout.LayoutParams descParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.CENTER_VERTICAL);
        descParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        descParams.leftMargin = Utils.getRealPixel2(20);
        TextView desc = new TextView(context);
        desc.setTextSize(14);
        desc.setTextColor(0xff9d704f);
        desc.setText("当前网络不可用，请检查网络设置。");
        content.addView(desc, descParams);
        
        android.widget.RelativeLayout.LayoutParams arrowParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.rightMargin = Utils.getRealPixel2(30);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(2130837568);
        content.addView(arrow, arrowParams);
        
        // A one-pixel line pinned to the bottom of content, added last so it is drawn over the
        // other children.
        android.widget.RelativeLayout.LayoutParams dividerParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View divider = new View(context);
        divider.setBackgroundColor(0xffede6bf);
        content.addView(divider, dividerParams);
        
        // Called directly rather than waiting for a monitor event, because the listener is only
        // registered once the bar is attached.
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        networkListener.onNetworkChanged(monitor.getType());
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow so the singleton holds no reference to a
        // detached bar; each attach adds the listener again.
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.addNetworkListener(networkListener);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.removeNetworkListener(networkListener);
    }

    private OnClickListener clickListener = new NetworkSettingsClickListener(this);
    private NetworkMonitor.NetworkListener networkListener = new NetworkStateListener(this);
}
