/*
 * Receives the payment SDK result for a payment started by RepayResultTask2, reaching the order
 * page through task.task.page; any non-null msg is toasted whatever the code.
 */
package com.gardenix.v340.deal;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.torsator.sdk.OnPayFinishListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the TorsaTor result: code 1 opens the return URL if there is one, then reloads the order
 * and broadcasts.
 */
class PayFinishCallback implements OnPayFinishListener
{
    final RepayResultTask2 task;

    PayFinishCallback(RepayResultTask2 task) {
        this.task = task;
    }

    @Override
    public void onPayFinish(int code, String msg, String resultObj) {
        if (code == 1) {
            try {
                // resultObj is parsed as JSON; a parse error is only logged, and the reload and
                // broadcast below still run for code 1.
                JSONObject object = new JSONObject(resultObj);
                if (object.has("order_return_url")) {
                    String url = object.getString("order_return_url");
                    if (url != null) {
                        Main.getInstance().openLink(url);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the URL attempt, so a successful payment refreshes both this order and
            // the order list even when no return URL came back.
            task.task.page.reload();
            Event.sendEvent(EventId.ORDER_LIST_PAGE_OPRETA_FINISH);
        }
        if (msg != null) {
            Toast.makeText(task.task.page.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
