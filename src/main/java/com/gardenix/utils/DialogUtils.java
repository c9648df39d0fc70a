/*
 * Picks a dialog theme for the running platform and wraps a context in it, so the
 * AlertDialog.Builder created from that context styles its dialogs with the theme. On API 11 and
 * above, the Holo dialog themes are looked up by field name through reflection. If either lookup
 * fails, the plain Theme_Dialog is used.
 */
package com.gardenix.utils;

import android.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.gardenix.Yue.PLog;

import java.lang.reflect.Field;

public class DialogUtils {

    public static AlertDialog.Builder getAlertDialog(Context ctx, boolean isNotSDK) {
        AlertDialog.Builder dialog;
        // The builder takes its theme from this wrapped context, not from ctx.
        ContextThemeWrapper cwt = new ContextThemeWrapper(ctx, getDialogTheme(isNotSDK));
        dialog = new AlertDialog.Builder(cwt);
        return dialog;
    }

    public static int getDialogTheme(boolean isNotSDK) {
        int themeId = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int holoGreenDialogId = 0;
            int holoDark = 0;
            try {
                // R here is android.R, from the import. If a field is missing, getField throws,
                // the exception is logged, and both ids stay 0.
                Field holoGreenDialog_f = R.style.class.getField("Theme_Holo_Light_Dialog");
                Field holoDark_f = R.style.class.getField("Theme_Holo_Dialog");

                if (null != holoGreenDialog_f && null != holoDark_f) {
                    holoGreenDialogId = holoGreenDialog_f.getInt(null);
                    holoDark = holoDark_f.getInt(null);
                }
            } catch (Exception e) {
                PLog.out("getDialogTheme Exception in cn.garmevio.utils.DialogUtils");
            }

            // Both ids must be positive to use Holo. isNotSDK true picks Theme_Holo_Dialog and
            // false picks Theme_Holo_Light_Dialog; if one lookup gave 0, both cases fall back to
            // Theme_Dialog.
            if (holoGreenDialogId > 0 && holoDark > 0) {
                themeId = isNotSDK ? holoDark : holoGreenDialogId;
            } else {
                themeId = android.R.style.Theme_Dialog;
            }
        } else {
            themeId = android.R.style.Theme_Dialog;
        }
        return themeId;
    }
}
