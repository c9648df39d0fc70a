package com.gardenix.common.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.gardenix.utils.Utils;

import java.io.FileOutputStream;

/**
 * Draws the card (avatar, name, ID and QR code) into a picture, keeps it as the user's card file
 * and shares the link to WeChat with the card as its thumbnail, at most 150 pixels a side.
 */
class CardGenerateTask implements Runnable {
    final SharePage page;
    private final boolean tomment;

    CardGenerateTask(SharePage page, boolean tomment) {
        this.page = page;
        this.tomment = tomment;
    }

    /**
     * Returns the card picture, or null when the card has no size yet or could not be written.
     */
    static Bitmap saveCard(SharePage page) {
        if (page.cardLayout.getWidth() <= 0 || page.cardLayout.getHeight() <= 0) {
            return null;
        }
        Bitmap card = Bitmap.createBitmap(page.cardLayout.getWidth(), page.cardLayout.getHeight(), Bitmap.Config.RGB_565);
        page.cardLayout.draw(new Canvas(card));
        try {
            FileOutputStream out = new FileOutputStream(page.getFileName());
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return card;
    }

    @Override
    public void run() {
        Bitmap card = saveCard(page);
        final Bitmap thumb = card != null ? Utils.scaleBitmap(card, 150) : null;
        page.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                page.shareToWx(tomment, thumb);
            }
        });
    }
}
