/*
 * Shows the home page result on the main thread: a non-empty string is rendered as UBB text in the
 * content view, an empty one shows the no-content tip, and null shows the access-failure tip.
 */
package com.gardenix.v300.sellercard;

class HomePageShowRunnable
    implements Runnable
{

    final HomePageLoader owner;
    private final String result;

    HomePageShowRunnable(HomePageLoader homepageloader, String s)
    {
        super();
        owner = homepageloader;
        result = s;
    }

    @Override
    public void run()
    {
        if(result != null)
        {
            owner.owner.statusTips.hide();
            if(result.length() > 0)
                owner.owner.contentView.setUBBString(result);
            else
                owner.owner.statusTips.showNoContent("\u6682\u65E0\u5185\u5BB9");
        } else
        {
            owner.owner.statusTips.showAccessFail();
        }
    }
}
