/*
 * Reacts to index list scrolling. It may start a goods load, stores the first visible position in
 * the static IndexPage310.sRequestCount and that child's height and top in itemMetrics, then uses
 * the estimated scroll distance to fade the header, divider and shadow and to call updateTheme.
 */
package com.gardenix.v310.indexpage;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

class IndexPageScrollListener implements AbsListView.OnScrollListener{
    final IndexPage310 page;
    /**
     * Maps list position to ItemMetrics, filled as each position becomes the first visible one;
     * positions never first visible stay absent.
     */
    private SparseArray itemMetrics;

    IndexPageScrollListener(IndexPage310 page) {
        super();
        this.page = page;
        itemMetrics = new SparseArray(0);
    }

    /**
     * Sums recorded heights of positions above the first visible one, with absent ones counting 0,
     * then subtracts that item's top. Example: position 0 recorded at 300 px and position 1 first
     * with top -50 gives 300 - (-50) = 350.
     */
    private int getScrollOffset() {
        int itemsTop = 0;
        for (int i = 0; i < IndexPage310.sRequestCount; i++) {
            ItemMetrics metrics = ((ItemMetrics) itemMetrics.get(i));
            if (metrics != null) {
                itemsTop += metrics.height;
            }
        }
        ItemMetrics metrics = (ItemMetrics) itemMetrics.get(IndexPage310.sRequestCount);
        if (metrics == null) {
            metrics = new ItemMetrics(this);
        }
        return itemsTop - metrics.top;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Asks for more goods whenever no load is running and loadingContainer is attached to a
        // parent view.
        if (!this.page.loadingMore && page.loadingContainer.getParent() != null) {
            this.page.loadMoreGoods();
        }
        IndexPage310.sRequestCount = firstVisibleItem;
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            ItemMetrics metrics = (ItemMetrics) itemMetrics.get(firstVisibleItem);
            if (metrics == null) {
                metrics = new ItemMetrics(this);
            }
            metrics.height = firstChild.getHeight();
            metrics.top = firstChild.getTop();
            itemMetrics.append(firstVisibleItem, metrics);

            int scrollOffset = getScrollOffset();
            // Once scrolled past the first visible item's own height, the header is fully opaque
            // and the shadow is gone.
            if (scrollOffset > metrics.height) {
                page.headerLayout.setBackgroundColor(Color.argb(0xFF, 0xfa, 0xfa, 0xfa));
                page.dividerView.setBackgroundColor(Color.argb(0xFF, 0xcc, 0xcc, 0xcc));
                page.shadowView.setBackgroundColor(Color.TRANSPARENT);
                page.updateTheme(false);
            } else {
                // Clamps the stored height to 1 so the divisions below never divide by zero.
                if (metrics.height <= 0) {
                    metrics.height = 1;
                }
                // Alpha grows with scrolling within that item: offset 100 over height 400 gives
                // 25500 / 400 = 63.
                int alphaValue = (scrollOffset * 255) / metrics.height;
                // 设置上滚头部渐变透明
                page.headerLayout.setBackgroundColor(Color.argb(alphaValue, 0xfa, 0xfa, 0xfa));
                page.dividerView.setBackgroundColor(Color.argb(alphaValue, 0xcc, 0xcc, 0xcc));
                int gradientValue = (scrollOffset * page.gradientAlpha) / metrics.height;
                // The shadow fades the opposite way, from gradientAlpha at offset 0 down to 0 when
                // the offset equals the height.
                int gradientColor = Color.argb(page.gradientAlpha - gradientValue, 0, 0, 0);
                // 使用GradientDrawable创建渐变shdow并且设置给shadowView
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{gradientColor, 0});
                page.shadowView.setBackgroundDrawable(gradientDrawable);
                if (alphaValue >= 128) {
                    this.page.updateTheme(false);
                } else {
                    this.page.updateTheme(true);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
