/*
 * Applies an unfollow response on the UI thread. On success the goods is removed from goodsList,
 * the adapter is refreshed and offset drops by one, so the next page request starts one item
 * earlier and does not skip the row that moved up. The server message is shown for any non-null
 * response, a fixed error text otherwise, and the progress dialog is dismissed last.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class UnfollowResultTask implements Runnable {
    final UnfollowGoodsTask unfollowTask;
    private final PageDataInfo.ResultMessage result;
    private final PageDataInfo.GoodsInfo goods;

    UnfollowResultTask(UnfollowGoodsTask task, PageDataInfo.ResultMessage message, PageDataInfo.GoodsInfo info) {
        unfollowTask = task;
        result = message;
        goods = info;
    }

    @Override
    public void run() {


        if (result != null) {
            if (result.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
                unfollowTask.serviceList.offset--;
                unfollowTask.serviceList.goodsList.remove(goods);
                unfollowTask.serviceList.adapter.notifyDataSetChanged();
            }
            Toast.makeText(unfollowTask.serviceList.getContext(), result.msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(unfollowTask.serviceList.getContext(), "访问异常", Toast.LENGTH_SHORT).show();
        }
        unfollowTask.serviceList.progressDialog.dismiss();
    }
}
