/*
 * Retry hook of the detail page's status tips: a retry tap calls the page's reload to fetch the
 * content again.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class DetailRetryListener
    implements OnRetryListener
{

    final DetailPage owner;

    DetailRetryListener(DetailPage detailpage)
    {
        super();
        owner = detailpage;
    }

    @Override
    public void onRetry()
    {
        owner.reload();
    }
}
