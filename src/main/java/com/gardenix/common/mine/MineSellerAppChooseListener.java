/*
 * Handles the choice from a bottom dialog about the seller app. Index 0 opens the app's store
 * listing through a market URI, and index 1 pops up a page loaded by PageLoader. Cancel and any
 * other index do nothing.
 */
package com.gardenix.common.mine;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertBtmChooseDialog;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class MineSellerAppChooseListener implements AlertBtmChooseDialog.OnItemChooseListener {
    final MinePage page;

    MineSellerAppChooseListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void OnCancel() {
    }

    @Override
    public void OnItemChoose(int index) {
        switch (index) {
            case 0:
                // On a device with no activity for the market URI, startActivity throws
                // ActivityNotFoundException. The catch shows a short toast and prints the trace
                // instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.gardenix.yyseller"));
                    page.getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(page.getContext(), "您的手机上没有安装Android应用市场", 0).show();
                    e.printStackTrace();
                }
                break;
            case 1:
                IPage downPage = PageLoader.loadPage(PageLoader.PAGE_LEAD_PCEDIT, page.getContext());
                Main.getInstance().popupPage(downPage);
                break;
        }
    }
}
