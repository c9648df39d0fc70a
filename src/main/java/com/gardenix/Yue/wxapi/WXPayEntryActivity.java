package com.gardenix.Yue.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torsator.sdk.TorsaTor;

/**
 * Entry screen for the pay result. It has no UI of its own: it hands the intent to TorsaTor and
 * closes at once.
 */
public class WXPayEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorsaTor.parseIntent(getIntent());
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the activity is already alive and a new result arrives; that intent has to be
        // parsed too.
        super.onNewIntent(intent);
        TorsaTor.parseIntent(intent);
        this.finish();
    }
}
