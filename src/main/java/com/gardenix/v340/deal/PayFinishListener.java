/*
 * Receives the payment SDK's result for a payment that PayResultTask started. On op 1 it opens
 * order_return_url from the detail JSON when present, then resets the page offset and reloads the
 * order list. A parse failure only prints the stack trace, and the reload still happens. Any
 * non-null msg is shown as a short toast whatever op is.
 */
package com.gardenix.v340.deal;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.torsator.sdk.OnPayFinishListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the TorsaTor outcome; only op 1 is treated as a completed payment.
 */
class PayFinishListener implements OnPayFinishListener {
    final PayResultTask task;

    PayFinishListener(PayResultTask payResultTask) {
        this.task = payResultTask;
    }

    @Override
    public void onPayFinish(int op, String msg, String detail) {
        if (op == 1) {
            try {
                JSONObject obj = new JSONObject(detail);
                if (obj.has("order_return_url")) {
                    String url = obj.getString("order_return_url");
                    if (url != null) {
                        Main.getInstance().openLink(url);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The page is reached through PayResultTask and then its RepayTask.
            this.task.task.page.offset = 0;
            this.task.task.page.needRefresh = true;
            this.task.task.page.getOrderList();
        }
        if (msg != null) {
            Toast.makeText(this.task.task.page.getContext(), msg, 0).show();
        }
    }
}
