/*
 * Downloads scroller images in the background. It claims each unclaimed entry by setting its
 * loaded flag under the images lock, so workers sharing the list never take the same entry. After
 * a download the local path is stored on the entry. The image is decoded at once only if it is the
 * current or the next image, and other entries keep just their path. The loop ends when no
 * unclaimed entry is left, when the list is empty or null, or when the scroller closes, and
 * preloadStarted is then cleared.
 */
package com.gardenix.v300.hot;

class ImageLoadTask implements Runnable {
    final ImgScroller scroller;

    ImageLoadTask(ImgScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        while (this.scroller.images != null && this.scroller.images.size() != 0 && !this.scroller.closed) {
            int index;
            ImageEntry entry;
            // Claim the first entry that no worker has taken yet
            synchronized (this.scroller.images) {
                int size = this.scroller.images.size();
                index = 0;
                while (true) {
                    if (index >= size) {
                        index = -1;
                        entry = null;
                        break;
                    }
                    entry = (ImageEntry) this.scroller.images.get(index);
                    if (!entry.loaded) {
                        entry.loaded = true;
                        break;
                    }
                    index++;
                }
            }

            // A null entry means every image has already been claimed.
            if (entry == null) {
                break;
            }

            // An entry that already has a path, or has no url, is claimed but not downloaded. A
            // download that returns null leaves the path null.
            if (entry.path == null && entry.url != null) {
                String path = this.scroller.fileDownloader.dnFile(entry.url);
                if (path != null) {
                    entry.path = path;
                    // The next index wraps around the end of the list. With 5 images and
                    // currentIndex 4, the indices decoded at once are 4 and (4 + 1) % 5 = 0.
                    if (index != this.scroller.currentIndex && index != (this.scroller.currentIndex + 1) % this.scroller.images.size()) {
                        continue;
                    }
                    this.scroller.loadImage(entry, index);
                }
            }
        }

        this.scroller.preloadStarted = false;
    }
}
