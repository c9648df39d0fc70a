/*
 * Reacts to the bottom choose dialog opened by YourProfessionPage. Index 0 opens an app-market
 * listing through a VIEW intent and shows a toast when no market can handle it. Index 1 loads the
 * PC-edit page and pops it up through Main, and any other index does nothing. Cancelling builds a
 * query of the login uid and the current Unix seconds and passes it to a TrackingRequestTask on a
 * new thread.
 */
package com.gardenix.common.profession;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertBtmChooseDialog.OnItemChooseListener;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

import java.net.URLEncoder;

import com.gardenix.ctrls.AlertBtmChooseDialog;
class YourProfessionChooseListener implements AlertBtmChooseDialog.OnItemChooseListener {
    final YourProfessionPage page;

    YourProfessionChooseListener(YourProfessionPage page) {
        this.page = page;
    }

    @Override
    public void OnItemChoose(int index) {
        switch (index) {
            case 0:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=com.gardenix.yyseller"));
                    this.page.getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this.page.getContext(), "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case 1:
                IPage popupPage = PageLoader.loadPage(PageLoader.PAGE_LEAD_PCEDIT, this.page.getContext());
                Main.getInstance().popupPage(popupPage);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnCancel() {
        // report the cancelled dialog to the stats server
        String loginUid = Configure.getLoginUid();
        StringBuffer sb = new StringBuffer(512);
        sb.append("user_id=");
        // The uid is URL-encoded so that characters such as & or = cannot break the query string.
        sb.append(URLEncoder.encode(loginUid));
        sb.append("&add_time=");
        // Milliseconds divided by 1000 gives whole seconds; for example, 12345678 ms becomes
        // 12345.
        sb.append(System.currentTimeMillis() / 1000);
        String query = sb.toString();
        new Thread(new TrackingRequestTask(this, query)).start();
    }
}
