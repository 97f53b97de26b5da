/*
 * Image loading listener under the name the code calls: Universal Image Loader's listener whose
 * a(uri, view, bitmap) runs when loading completes.
 */
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c extends SimpleImageLoadingListener {

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    /** Loading of imageUri into view has completed with loadedImage. */
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
