/*
 * ImageView for one comment image thumbnail. It keeps the ImageInfo it shows so that taps and late
 * downloads can be matched to it.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

class ImageThumbView extends ImageView
{

    ImageInfo imageInfo;
    final CommentItemView owner;

    public ImageThumbView(CommentItemView commentitemview, Context context)
    {
        super(context);
        owner = commentitemview;
    }

    public void setImageInfo(ImageInfo imageinfo)
    {
        // A null info is ignored, and the previous image and imageInfo are kept.
        if(imageinfo != null)
        {
            imageInfo = imageinfo;
            // A cached bitmap is shown at once. Otherwise the thumbnail is downloaded at a scaled
            // size and shown when it arrives, as long as this view still holds the same info.
            Bitmap bitmap = owner.owner.cache.get(imageinfo.thumb);
            if(bitmap != null)
                setImageBitmap(bitmap);
            else
                owner.owner.imageLoader.dnImg(imageInfo.thumb, Utils.getRealPixel2(120), new ThumbDownloadListener(this));
        }
    }
}
