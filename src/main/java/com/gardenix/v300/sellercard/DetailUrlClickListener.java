/*
 * Forwards links tapped in the detail page's rich text to Main's openLink; a null URL is dropped,
 * so nothing is opened.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView.URLClickListener;

class DetailUrlClickListener
    implements URLClickListener
{

    final DetailPage owner;

    DetailUrlClickListener(DetailPage detailpage)
    {
        super();
        owner = detailpage;
    }

    @Override
    public void onClickUrl(String s)
    {
        if(s != null)
            Main.getInstance().openLink(s);
    }
}
