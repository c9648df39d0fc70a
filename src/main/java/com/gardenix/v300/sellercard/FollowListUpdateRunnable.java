/*
 * Runs on the owner's handler after FollowListLoader and applies its followPage to the favorite
 * seller list. It merges the new stores into sellers, refreshes the adapter, list footer and
 * status tips, advances the paging offset, and builds the SeekBar option sets once.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;

class FollowListUpdateRunnable
    implements Runnable
{

    final FollowListLoader owner;

    FollowListUpdateRunnable(FollowListLoader followlistloader)
    {
        super();
        owner = followlistloader;
    }

    @Override
    public void run()
    {
        if(owner.owner.progressDialog != null)
            owner.owner.progressDialog.dismiss();
        // Offset 0 marks a fresh load, either the first page or a filter or sort change, so the
        // old rows are dropped first.
        if(owner.owner.offset == 0)
            owner.owner.sellers.clear();
        // A null page or a null store list counts as a failed request.
        if(owner.owner.followPage != null && owner.owner.followPage.mStoreList != null)
        {
            if(owner.owner.sellers.size() == 0 && owner.owner.followPage.mStoreList.size() == 0)
            {
                owner.owner.listView.loadFinish(true);
                owner.owner.statusTips.showNoContent("\u6682\u65E0\u5185\u5BB9");
                owner.owner.adapter.notifyDataSetChanged();
            } else
            {
                owner.owner.statusTips.hide();
                owner.owner.sellers.addAll(owner.owner.followPage.mStoreList);
                owner.owner.adapter.notifyDataSetChanged();
                owner.owner.listView.refreshFinish();
                // A short page ends paging: with pageSize 20, a page of 7 stores marks loading
                // finished.
                if(owner.owner.followPage.mStoreList.size() < owner.owner.pageSize)
                    owner.owner.listView.loadFinish(true);
                // The offset grows by pageSize, not by the number of stores received: 0, then 20,
                // then 40.
                owner.owner.offset = owner.owner.offset + owner.owner.pageSize;
                // Option sets are built only from the first successful page. A non-empty list
                // shows the SeekBar and labels that button with its first entry's title.
                if(owner.owner.sortOption == null)
                {
                    owner.owner.sortOption = new OptionInfo();
                    owner.owner.sortOption.subItems = owner.owner.followPage.mGoodsTypes;
                    if(owner.owner.sortOption.subItems != null && owner.owner.sortOption.subItems.size() > 0)
                    {
                        owner.owner.seekBar.setVisibility(0);
                        owner.owner.seekBar.setText(0, ((OptionInfo)owner.owner.sortOption.subItems.get(0)).title);
                    }
                }
                if(owner.owner.filterOption == null)
                {
                    owner.owner.filterOption = new OptionInfo();
                    owner.owner.filterOption.subItems = owner.owner.followPage.mSorts;
                    if(owner.owner.filterOption.subItems != null && owner.owner.filterOption.subItems.size() > 0)
                    {
                        owner.owner.seekBar.setVisibility(0);
                        owner.owner.seekBar.setText(1, ((OptionInfo)owner.owner.filterOption.subItems.get(0)).title);
                    }
                }
            }
        } else
        {
            owner.owner.adapter.notifyDataSetChanged();
            // The failure tip appears only when no rows are shown; otherwise the loaded rows stay
            // visible.
            if(owner.owner.sellers.size() == 0)
                owner.owner.statusTips.showAccessFail();
            owner.owner.listView.refreshFinish();
        }
    }
}
