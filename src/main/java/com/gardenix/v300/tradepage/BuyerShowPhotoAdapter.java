/*
 * Feeds BuyerShow.workItems to a grid. A null first entry is drawn as a BuyerShowAddButton, and
 * every other entry as a BuyerShowPhotoView. Photo cells get their PhotoItemInfo, the deletable
 * mode and their list position, which DeleteConfirmListener later uses to remove the entry. A
 * recycled view is reused only when it has the matching class; otherwise a new 190 by 190 cell is
 * built.
 */
package com.gardenix.v300.tradepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.utils.Utils;

class BuyerShowPhotoAdapter extends BaseAdapter {
    private final int TYPE_PHOTO;
    private final int TYPE_ADD;
    private final int TYPE_COUNT;
    final BuyerShow buyerShow;

    BuyerShowPhotoAdapter(BuyerShow buyerShow) {
        this.buyerShow = buyerShow;
        TYPE_COUNT = 2;
        TYPE_PHOTO = 0;
        TYPE_ADD = 1;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells, so no position is asked for.
        return buyerShow.workItems != null && buyerShow.workItems.size() > 0 ? buyerShow.workItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return buyerShow.workItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is recognised only at position 0, by a null entry there.
        if (position == 0 && buyerShow.workItems.get(0) == null) {
            return TYPE_ADD;
        }
        return TYPE_PHOTO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        PhotoItemInfo itemInfo;
        if (type == TYPE_PHOTO) {
            if (view == null || !(view instanceof BuyerShowPhotoView)) {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190));
                view = new BuyerShowPhotoView(buyerShow, buyerShow.getContext());
                view.setLayoutParams(layoutParams);
            }
            BuyerShowPhotoView photoItem = (BuyerShowPhotoView) view;
            itemInfo = buyerShow.workItems.get(position);
            photoItem.setData(itemInfo);
            // Photo cells in this grid always get the deletable mode, so a tap on their delete
            // icon opens the confirmation.
            photoItem.bindDeleteClick(BuyerShowPhotoView.MODE_DELETABLE);
            // The position indexes workItems directly, counting the leading null slot when it is
            // present.
            photoItem.setPosition(position);
        } else if (type == TYPE_ADD) {
            if (view == null || !(view instanceof BuyerShowAddButton)) {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190));
                view = new BuyerShowAddButton(buyerShow, buyerShow.getContext());
                view.setLayoutParams(layoutParams);
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }
}
