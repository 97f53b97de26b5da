/*
 * Display options under the name the code calls: wraps Universal Image Loader's
 * DisplayImageOptions, built through c_2.a.
 */
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** Builder: each step sets one option, e() builds. */
    public static final class a {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Keeps loaded images in memory. */
        public a a() {
            builder.cacheInMemory(true);
            return this;
        }

        /** Keeps loaded images on disk. */
        public a b() {
            builder.cacheOnDisk(true);
            return this;
        }

        /** Decodes at the size of the view, halving as needed. */
        public a c() {
            builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
            return this;
        }

        /** Decodes into 16-bit pixels to save memory. */
        public a d() {
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            return this;
        }

        public c_2 e() {
            return new c_2(builder.build());
        }
    }
}
