package com.gardenix.Yue;

import android.view.View;

/**
 * Bottom navigation bar click handler.
 */
class TabClickListener implements View.OnClickListener {

    final BottomNavigationBar bar;

    TabClickListener(BottomNavigationBar outerInstance) {
        this.bar = outerInstance;
    }

    @Override
    public void onClick(View v) {
        if (v == bar.mineButton) {
            if (Configure.isLogin()) {
                BottomNavigationBar.switchTo(2);
                Main.getInstance().openMinePage();
            } else {
                Main.getInstance().openLoginPage("mine");
            }
            TongJi.add_using_count("");
        } else if (v == bar.homeButton) {
            BottomNavigationBar.switchTo(3);
            Main.getInstance().openYuePage();
            TongJi.add_using_count("");
        } else if (v == bar.msgContainer) {
            if (Configure.isLogin()) {
                BottomNavigationBar.switchTo(4);
                Main.getInstance().openChatList();
            } else {
                Main.getInstance().openLoginPage("msg");
            }
            TongJi.add_using_count("");
        } else if (v == bar.findButton) {
            BottomNavigationBar.switchTo(5);
            Main.getInstance().openFindPage();
            TongJi.add_using_count("");
        }
    }
}
