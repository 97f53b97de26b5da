package com.nortetia.insta.square.text.editor3.utils;

import android.graphics.Bitmap;

/**
 * Scales bitmaps to a target box.
 */
public final class BitmapScaler {

    public enum ScaleMode {
        /** Keeps the aspect ratio and fits the whole bitmap inside the box. */
        FIT
    }

    private BitmapScaler() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height, ScaleMode mode) {
        float factor = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }
}
