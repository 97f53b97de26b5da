/*
 * The image loader under the name the code calls: hands on to Universal Image Loader's shared
 * ImageLoader.
 */
package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.f.c;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

    private static final d_2 instance = new d_2();

    /** The shared loader. */
    public static d_2 a() {
        return instance;
    }

    /** Stops the loader's running tasks. */
    public void b() {
        ImageLoader.getInstance().stop();
    }

    /** Loads the image at uri into imageView with options, telling listener. */
    public void a(String uri, ImageView imageView, c_2 options, c listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
    }
}
