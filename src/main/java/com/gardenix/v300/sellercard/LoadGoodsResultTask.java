/*
 * Runs on the UI thread after LoadGoodsListTask and merges its result into the list screen. A zero
 * offset means a fresh load, so old rows are dropped first. A non-null result either shows the
 * empty-content tip or appends the page, advances offset and, the first time, builds the type and
 * sort option menus. A missing result shows a failure tip only when no rows are left.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class LoadGoodsResultTask implements Runnable {
    final LoadGoodsListTask task;

    LoadGoodsResultTask(LoadGoodsListTask loadTask) {
        task = loadTask;
    }

    @Override
    public void run() {
        if (task.serviceList.progressDialog != null) {
            task.serviceList.progressDialog.dismiss();
        }
        // Filter changes reset offset to zero before calling loadGoods, so this is where rows of
        // the old filter are replaced.
        if (task.serviceList.offset == 0) {
            task.serviceList.goodsList.clear();
        }
        if (task.serviceList.result != null && task.serviceList.result.mGoodsList != null) {
            // Reached only when nothing was listed and the page came back empty, so the list is
            // marked finished and the empty tip replaces it.
            if (task.serviceList.goodsList.size() == 0 && task.serviceList.result.mGoodsList.size() == 0) {//总共没有数据
                task.serviceList.listView.loadFinish(true);
                task.serviceList.statusTips.showNoContent("暂无内容");
                task.serviceList.adapter.notifyDataSetChanged();
            } else {
                task.serviceList.statusTips.hide();
                task.serviceList.goodsList.addAll(task.serviceList.result.mGoodsList);
                task.serviceList.adapter.notifyDataSetChanged();
                task.serviceList.listView.refreshFinish();

                // A page shorter than pageSize is taken as the last one: with pageSize 10 and 4
                // items returned, loadFinish(true) is called, while offset still moves on by the
                // full 10.
                if (task.serviceList.result.mGoodsList.size() < task.serviceList.pageSize) {
                    task.serviceList.listView.loadFinish(true);
                }
                task.serviceList.offset += task.serviceList.pageSize;

                // The option menus are built once, from the first result that reaches this branch;
                // later pages leave them alone. The seek bar is made visible with the first
                // option's title on button 0 or 1 only if the response carried options.
                if (task.serviceList.typeOption == null) {
                    task.serviceList.typeOption = new PageDataInfo.OptionInfo();
                    task.serviceList.typeOption.subItems = task.serviceList.result.mGoodsTypes;
                    if (task.serviceList.typeOption.subItems != null && task.serviceList.typeOption.subItems.size() > 0) {
                        task.serviceList.seekBar.setVisibility(View.VISIBLE);
                        task.serviceList.seekBar.setText(0, ((PageDataInfo.OptionInfo) task.serviceList.typeOption.subItems.get(0)).title);
                    }
                }

                if (task.serviceList.sortOption == null) {
                    task.serviceList.sortOption = new PageDataInfo.OptionInfo();
                    task.serviceList.sortOption.subItems = task.serviceList.result.mSorts;
                    if (task.serviceList.sortOption.subItems != null && task.serviceList.sortOption.subItems.size() > 0) {
                        task.serviceList.seekBar.setVisibility(View.VISIBLE);
                        task.serviceList.seekBar.setText(1, ((PageDataInfo.OptionInfo) task.serviceList.sortOption.subItems.get(0)).title);
                    }
                }
            }
        } else {
            // Rows already shown are kept, so a failed page load leaves the list as it was and
            // only ends the refresh.
            task.serviceList.adapter.notifyDataSetChanged();
            if (task.serviceList.goodsList.size() == 0) {
                task.serviceList.statusTips.showAccessFail();
            }
            task.serviceList.listView.refreshFinish();
        }

    }
}
