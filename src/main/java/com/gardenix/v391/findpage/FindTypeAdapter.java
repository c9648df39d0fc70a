/*
 * Adapts FindTypeSelectPage.selectedList to the draggable grid. Every entry except the last is
 * drawn as a FindTypeItemView, and the last position is drawn as an AddTypeFooterView. The list is
 * read fresh on each call, so callers change selectedList and then call notifyDataSetChanged, as
 * DragPositionListener and ItemRemoveClickListener do.
 */
package com.gardenix.v391.findpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class FindTypeAdapter extends BaseAdapter {
    final FindTypeSelectPage page;
    private final int typeCount = 2;
    private final int typeItem = 0;
    private final int typeFooter = 1;

    FindTypeAdapter(FindTypeSelectPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null or empty list gives a count of zero.
        return this.page.selectedList != null && this.page.selectedList.size() > 0?this.page.selectedList.size():0;
    }

    @Override
    public Object getItem(int index) {
        return this.page.selectedList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return (long)index;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * With a list of size 4, positions 0 to 2 give type 0 and position 3 gives type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // The last entry is shown as the footer
        return position < this.page.selectedList.size() - 1?0:1;
    }

    @Override
    public View getView(int posiiton, View convert, ViewGroup parent) {
        View ret = convert;
        int viewType = this.getItemViewType(posiiton);
        if(viewType == 0) {
            // convert is reused only when it is already an item view. A recycled footer view is
            // replaced by a new item view.
            if(convert != null && convert instanceof FindTypeItemView) {
                ret = convert;
            } else {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(-2, -2);
                ret = new FindTypeItemView(this.page, this.page.getContext());
                ret.setLayoutParams(params);
            }

            ((FindTypeItemView)ret).bind((PageDataInfo.FindTypeInfo)this.page.selectedList.get(posiiton));
            ((FindTypeItemView)ret).setPosition(posiiton);
            // Position 0 gets its own text color pair, which marks the first entry.
            // DragPositionListener never moves that entry, and ItemRemoveClickListener never
            // removes it.
            if(posiiton == 0) {
                ((FindTypeItemView)ret).setColors(-4473925, -4473925);
            }
        } else if(viewType == 1 && (convert == null || !(convert instanceof AddTypeFooterView))) {
            // A footer is created only when convert is not already one. Otherwise ret stays as the
            // recycled footer, which needs no binding.
            AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190));
            ret = new AddTypeFooterView(this.page, this.page.getContext());
            ret.setLayoutParams(params1);
        }

        return ret;
    }
}
