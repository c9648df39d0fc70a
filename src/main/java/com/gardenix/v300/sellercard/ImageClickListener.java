/*
 * Opens the images of a comment item in a full-screen ImageBrowserNoTitle when one of its
 * ImageThumbView thumbnails is tapped, starting at the tapped image.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

class ImageClickListener
    implements android.view.View.OnClickListener
{

    final CommentItemView owner;

    ImageClickListener(CommentItemView commentitemview)
    {
        super();
        owner = commentitemview;
    }

    @Override
    public void onClick(View view)
    {
        // Clicks from other views, and items without images, are ignored.
        if((view instanceof ImageThumbView) && owner.imageList != null && owner.imageList.size() > 0)
        {
            ImageInfo infos[] = new ImageInfo[owner.imageList.size()];
            int i = 0;
            int j = 0;
            // Collect all images and remember the index of the tapped one
            while(i < owner.imageList.size()) 
            {
                infos[i] = (ImageInfo)owner.imageList.get(i);
                int k = j;
                // Images are matched by reference against the thumbnail's imageInfo, so tapping
                // the third of three images gives j = 2; with no match j stays 0.
                if(owner.imageList.get(i) == ((ImageThumbView)view).imageInfo)
                    k = i;
                i++;
                j = k;
            }
            ImageBrowserNoTitle imagebrowsernotitle = new ImageBrowserNoTitle(owner.getContext());
            // The browser gets a fixed background colour and an entry animation from a resource,
            // and it downloads into a fixed folder under the SD card path.
            imagebrowsernotitle.setBackgroundColor(0xd9000000);
            imagebrowsernotitle.startAnimation(AnimationUtils.loadAnimation(owner.getContext(), 2130837846));
            imagebrowsernotitle.setDownloadDir((new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/appdata/chatrec").toString());
            if(j >= infos.length)
                j = 0;
            if(infos != null)
                imagebrowsernotitle.setImages(infos, j);
            Main.getInstance().popupPage(imagebrowsernotitle);
        }
    }
}
