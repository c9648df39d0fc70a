package com.gardenix.Yue;

class IntroCompleteListener implements Runnable {

    final Main main;

    IntroCompleteListener(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void run() {
        //关闭弹出页面并检查应用更新
        main.popPopupPage();
        main.checkAppUpdate();
    }
}
