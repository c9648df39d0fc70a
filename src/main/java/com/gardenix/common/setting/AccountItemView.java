package com.gardenix.common.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * One row of the account management page: the account's title, name, phone and bind tip, and on
 * the right the action the server allows. A bound account (status 0) can be unbound after a
 * confirm dialog; an unbound one opens its bind link.
 */
class AccountItemView extends RelativeLayout {
    TextView titleView;
    TextView nameView;
    TextView descView;
    TextView actionButton;
    PageDataInfo.AccountInfo accountInfo;
    final AccountManagementPage page;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == actionButton && accountInfo != null) {
                if (accountInfo.status == 0) {
                    String name = !TextUtils.isEmpty(accountInfo.phoneNum) ? accountInfo.phoneNum : accountInfo.userName;
                    page.showConfirmDialog(AccountManagementPage.TYPE_UNBIND, "确定解除绑定" + (name != null ? name : "") + "？", accountInfo.userid);
                } else if (accountInfo.bindItem != null && accountInfo.bindItem.link != null) {
                    Main.getInstance().openLink(accountInfo.bindItem.link);
                }
            }
        }
    };

    public AccountItemView(AccountManagementPage pageRef, Context context) {
        super(context);
        this.page = pageRef;
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(25));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(Utils.getRealPixel2(10));
        normal.setStroke(Utils.getRealPixel2(2), 0xffff6a6e);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(Utils.getRealPixel2(10));
        pressed.setStroke(Utils.getRealPixel2(2), 0xffffb4b6);
        actionButton = new TextView(context);
        // The info column is laid out LEFT_OF this id.
        actionButton.setId(3);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Utils.createColorStateList(0xffff6a6e, 0xffffb4b6));
        actionButton.setBackgroundDrawable(Utils.newSelector(normal, pressed));
        actionButton.setOnClickListener(clickListener);
        actionButton.setVisibility(View.GONE);
        addView(actionButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, 3);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        addView(infoLayout, params);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(0xff999999);
        infoLayout.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(10);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setTextColor(0xff333333);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        infoLayout.addView(nameView, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(10);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(0xffff6a6e);
        descView.setVisibility(View.GONE);
        infoLayout.addView(descView, llp);
    }

    /**
     * The name line joins the nickname and the phone; empty parts are left out.
     */
    public void setAccountInfo(PageDataInfo.AccountInfo info) {
        this.accountInfo = info;
        if (info == null) {
            return;
        }
        titleView.setText(info.title != null ? info.title : "");
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(info.userName)) {
            name.append(info.userName);
        }
        if (!TextUtils.isEmpty(info.phoneNum)) {
            if (name.length() > 0) {
                name.append("  ");
            }
            name.append(info.phoneNum);
        }
        nameView.setText(name.toString());
        if (!TextUtils.isEmpty(info.desc)) {
            descView.setText(info.desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        if (info.status == 0) {
            actionButton.setText("解绑");
            actionButton.setVisibility(View.VISIBLE);
        } else if (info.bindItem != null && info.bindItem.link != null) {
            actionButton.setText(!TextUtils.isEmpty(info.bindItem.key) ? info.bindItem.key : "绑定");
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }
}
