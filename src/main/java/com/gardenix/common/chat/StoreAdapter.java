/*
 * Backs the list in CollectedTabView. Each row is a StoreItemView whose StoreViewHolder is kept in
 * the view's tag, and its texts are filled from page.items. Each bind first shows a placeholder
 * avatar. It then uses a cover bitmap from the outer page's coverCache, or starts a download whose
 * StoreImageListener later sets the image and fills the cache.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.utils.Utils;

import java.util.concurrent.ExecutorService;

class StoreAdapter extends BaseAdapter {

    public StoreAdapter(CollectedTabView page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.items.size();
    }

    @Override
    public Object getItem(int position) {
        return page.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final CollectedTabView page;

    ExecutorService executor;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StoreViewHolder holder;
        // The holder is made once for each new view and stored as its tag; recycled views reuse it
        // and skip the field lookups.
        if(convertView == null) {
            holder = new StoreViewHolder(page);
            convertView = new StoreItemView(page, page.page.context);
            holder.avatar = ((StoreItemView)convertView).avatarView;
            holder.sellerView = ((StoreItemView)convertView).nameView;
            holder.authorView = ((StoreItemView)convertView).subtitleView;
            holder.locationView = ((StoreItemView)convertView).timeView;
            convertView.setTag(holder);
        }
        else {
            holder = (StoreViewHolder)convertView.getTag();
        }
        final RoundedImageView imageView = holder.avatar;
        final String cover = page.items.get(position).cover;
        // Tagging the avatar with the cover string lets StoreImageListener find this exact
        // ImageView with findViewWithTag. A recycled row's tag is overwritten, so an older
        // download no longer matches it.
        holder.avatar.setTag(cover);
        holder.avatar.setImageResource(2130837783);
        if (holder.avatar.getTag() != null && holder.avatar.getTag().equals(cover)) {
            Bitmap bp = page.page.coverCache.get(cover);
            if (bp != null) {
                holder.avatar.setImageBitmap(bp);
            } else {
                // The requested size is avatarSize passed through getRealPixel2, the same size
                // StoreItemView gives the avatar view.
                page.page.imageLoader.dnImg(cover, Utils.getRealPixel2(page.page.avatarSize), new StoreImageListener(StoreAdapter.this, cover, imageView));
            }
        } else if (holder.avatar.getTag() == null || !holder.avatar.getTag().equals(cover)) {
            holder.avatar.setImageResource(2130837783);
        }

        holder.sellerView.setText(page.items.get(position).sellerName);
        holder.authorView.setText(page.items.get(position).authorStr);
        holder.locationView.setText(page.items.get(position).location);
        return convertView;
    }
}
