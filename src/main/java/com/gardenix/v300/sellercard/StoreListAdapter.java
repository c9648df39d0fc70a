/*
 * Adapter backing the favorite seller list: its count is the size of the owner's sellers list, and
 * each row is a SellerCardItemView bound to the StoreInfo at that position.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;

class StoreListAdapter extends BaseAdapter
{

    final FavoriteSellerList owner;

    StoreListAdapter(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public int getCount()
    {
        return owner.sellers.size();
    }

    @Override
    public Object getItem(int i)
    {
        // No item or id is exposed here; the click listener reads sellers by position instead.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        Object obj = view;
        // A recycled view is cast straight to SellerCardItemView, so every convertView must come
        // from this adapter.
        if(view == null)
            obj = new SellerCardItemView(owner, owner.getContext());
        view = (SellerCardItemView)obj;
        if(i < owner.sellers.size())
            ((SellerCardItemView) (view)).bindStoreInfo((StoreInfo)owner.sellers.get(i));
        return ((View) (obj));
    }
}
