/*
 * Builds the video thumbnail in the background from page.videoImageUrl at screen width by a 16:9
 * height, e.g. width 1080 gives 1080*9/16 = 607 after integer division. It then hands the bitmap
 * to the player view in onPostExecute, which runs on the main thread.
 */
package com.gardenix.common.player;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.gardenix.utils.Utils;

class ThumbnailTask extends AsyncTask<Integer, Integer, Bitmap>
{
    final PlayerPage page;

    ThumbnailTask(PlayerPage page) {
        super();
        this.page = page;
    }

    protected Bitmap createThumbnail(Integer... integers) {
        return page.createVideoThumbnail(page.videoImageUrl, Utils.getScreenW(), Utils.getScreenW() * 9 / 16);
    }

    protected void setThumbnail(Bitmap bitmap)
    {
        page.playerView.setBitmap(bitmap);
        super.onPostExecute(bitmap);
    }

    @Override
    protected Bitmap doInBackground(Integer... integers) {
        return this.createThumbnail(integers);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        this.setThumbnail(bitmap);
    }

}
