package com.gardenix.common.getposition;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that can handle an intent and reports the one the user picks. When no app can
 * handle it, the listener is told at once with null.
 */
public class IntentAppDialog {
    private Context context;
    Dialog dialog;
    List resolveInfos = new ArrayList();
    IntentAppDialog.OnActivityChooseListener activityChooseListener;

    public IntentAppDialog(Context context) {
        this.context = context;
    }

    public void setIntent(Intent intent, IntentAppDialog.OnActivityChooseListener listener, String title) {
        activityChooseListener = listener;
        PackageManager pm = context.getPackageManager();
        List infos = pm.queryIntentActivities(intent, 0);
        resolveInfos.clear();
        if (infos != null) {
            resolveInfos.addAll(infos);
        }
        if (resolveInfos.size() == 0) {
            if (activityChooseListener != null) {
                activityChooseListener.onActivtiyChoose(null);
            }
            return;
        }
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < resolveInfos.size(); i++) {
            labels.add(String.valueOf(((ResolveInfo) resolveInfos.get(i)).loadLabel(pm)));
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new ResolveItemClickListener(this));
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(listView).create();
        dialog.show();
    }

    /**
     * The chosen app's entry, or null when no app can handle the intent.
     */
    public static interface OnActivityChooseListener {
        void onActivtiyChoose(ResolveInfo resolveInfo);
    }
}
