package com.nortetia.insta.square.text.editor3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nortetia.insta.square.text.editor3.R;
import com.nortetia.insta.square.text.editor3.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads photos at the size a screen needs and saves what a view shows as a JPEG.
 */
public final class ImageFiles {

    private ImageFiles() {
    }

    /** Decodes the image at path, halved while both sides stay at least size pixels. */
    public static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves what the view shows as a JPEG, has the media scanner add it and opens the share screen
     * on it.
     */
    public static void saveAndShare(Activity activity, View view, MediaScannerConnection.OnScanCompletedListener scanned) {
        File file;
        try {
            file = saveJpeg(activity, view);
        } catch (IOException e) {
            Toast.makeText(activity, "could not save the image !", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, scanned);

        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("ImageUri", file.getPath());
        activity.startActivity(intent);
    }

    /** Draws the view as it shows into a JPEG in the app's folder on external storage. */
    private static File saveJpeg(Context context, View view) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        return file;
    }
}
