package com.gardenix.Yue;

class PopupUpdateTask implements Runnable {

    final Main main;

    PopupUpdateTask(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void run() {
        //关闭弹出页面并检查应用更新
        main.popPopupPage();
        main.checkAppUpdate();
    }
}
