/*
 * When an image in the detail page's rich text is tapped, opens a full-screen ImageBrowserNoTitle
 * over all images of that text, starting at the tapped one. Downloads go to a fixed folder under
 * the SD card path.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView.ImgClickListener;
import com.gardenix.utils.Utils;

class DetailImgClickListener
    implements ImgClickListener
{

    final DetailPage owner;

    DetailImgClickListener(DetailPage detailpage)
    {
        super();
        owner = detailpage;
    }

    @Override
    public void onClickImg(String s)
    {
        int i;
        int j;
        // A null URL gives nothing to show, so no browser is opened.
        if(s == null)
        {
            return;
        } else
        {
            String images[] = owner.contentView.getImages();
            i = 0;
            j = i;
            if(images != null) {
                // Images are matched by string equality. If the URL is not found, or images is
                // null, j stays 0 and browsing starts at the first image.
                for(int k = 0;k < images.length ;k++) {
                    if(images[k].equals(s))
                    {
                        j = k;
                        break;
                    }
                }
            }
            ImageBrowserNoTitle imagebrowsernotitle = new ImageBrowserNoTitle(owner.getContext());
            imagebrowsernotitle.setDownloadDir((new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/local/pageimgcache").toString());
            imagebrowsernotitle.setImages(images, j);
            Main.getInstance().popupPage(imagebrowsernotitle);
            return;
        }
    }
}
