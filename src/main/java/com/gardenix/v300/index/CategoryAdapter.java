/*
 * Feeds a CategoryPage list with banner rows first and recommended-goods rows after them, reading
 * all data directly from the page's fields. Positions below the page's ctgBannerCount are banners.
 * Later positions are shifted down by that count to index recommendGoods. getView reuses a
 * convertView of the matching class, binds it, and for goods rows starts an image load on the
 * page's imgLoader.
 */
package com.gardenix.v300.index;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.utils.Utils;
import com.gardenix.common.serverapi.PageDataInfo;

class CategoryAdapter extends BaseAdapter {
    private final int viewTypeCount;
    final CategoryPage page;
    private final int viewTypeBanner;
    private final int viewTypeGoods;

    CategoryAdapter(CategoryPage categoryPage) {
        this.page = categoryPage;
        this.viewTypeCount = 2;
        this.viewTypeBanner = 0;
        this.viewTypeGoods = 1;
    }

    @Override
    public int getCount() {
        int i = 0;
        if (this.page.ctgBanners != null && this.page.ctgBanners.size() > 0) {
            i = 0 + this.page.ctgBanners.size();
        }
        // A null or empty list adds nothing; for example, 2 banners and 5 goods give 7 rows.
        return (this.page.recommendGoods == null || this.page.recommendGoods.size() <= 0) ? i : i + this.page.recommendGoods.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With ctgBannerCount 2, positions 0 and 1 are banners and position 2 onward are goods.
        if (position <= this.page.ctgBannerCount - 1) {
            return this.viewTypeBanner;
        }
        return this.viewTypeGoods;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == this.viewTypeBanner) {
            // Reuse compares the exact class, so a row of the other type is replaced rather than
            // cast.
            if (convertView == null || convertView.getClass() != BannerItemView.class) {
                view = new BannerItemView(this.page, this.page.getContext());
            } else {
                view = convertView;
            }
            ((BannerItemView) view).bind((BannerInfo) this.page.ctgBanners.get(position));
        } else {
            // Turns the list position into a goods index; for example, position 5 with 2 banners
            // gives goods index 3.
            position -= this.page.ctgBannerCount;
            if (convertView == null || convertView.getClass() != GoodsItem.class) {
                view = new GoodsItem(this.page.getContext());
            } else {
                view = convertView;
            }
            GoodsItem item = (GoodsItem) view;
            // Only the first goods row is given recommendTitle.
            if (position == 0) {
                item.setItemInfo((PageDataInfo.GoodsInfo) this.page.recommendGoods.get(position), this.page.recommendTitle);
            } else {
                item.setItemInfo((PageDataInfo.GoodsInfo) this.page.recommendGoods.get(position));
            }
            this.page.imgLoader.dnImg(((PageDataInfo.GoodsInfo) this.page.recommendGoods.get(position)).image, Utils.getScreenW(), new GoodsImageListener(this, item));
        }
        return view;
    }
}
