/*
 * Previews a saved image and offers buttons to share it. onCreate takes a file path from the
 * "ImageUri" extra and turns it into a content URI through FileProvider. It then decodes a
 * downsampled bitmap for the preview. onClick builds ACTION_SEND intents carrying that URI, either
 * limited to one app package or open to any app, and the back button shows an ad, then finishes.
 * The screen size fields must be set before decodeScaledBitmap runs, because it reads screenWidth.
 */
package com.nortetia.insta.square.text.editor3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nortetia.insta.square.text.editor3.utils.AdHelper;
import com.nortetia.insta.square.text.editor3.utils.BitmapScaler;

import java.io.File;

public class ShareActivity extends Activity implements View.OnClickListener {
    /**
     * Display size in pixels, filled in onCreate; only screenWidth is read, as the bound for both
     * sides of the preview.
     */
    private int screenWidth, screenHeight;
    /**
     * The extra holds a file path, not a URI, despite its key.
     */
    private String imagePath;
    private Uri imageUri;
    /**
     * Rebuilt on every share click.
     */
    Intent shareIntent;
    //--Classes
    private AdHelper ads;

    //bitmap
    Bitmap bitmap;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        //--Calculate device tall and width for set width and height image---//

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        try {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            //todo handle exception
        }

        ads = new AdHelper(this);

        //--Banner Ad---//

        AdView banner = (AdView) findViewById(R.id.adView);
        banner.loadAd(new AdRequest.Builder().build());

        //Intent
        imagePath = getIntent().getStringExtra("ImageUri");

        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app. getUriForFile throws IllegalArgumentException if the file is
        // outside the provider's configured paths, and the extra must be present for new File to
        // succeed.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imagePath));

        findViewById(R.id.share_facebook).setOnClickListener(this);
        findViewById(R.id.share_whatup).setOnClickListener(this);
        findViewById(R.id.share_instagram).setOnClickListener(this);
        findViewById(R.id.share_other).setOnClickListener(this);
        findViewById(R.id.btn_shareBack).setOnClickListener(this);

        ImageView imageView = (ImageView) findViewById(R.id.shareImaege);

        bitmap = decodeScaledBitmap(imagePath);

        imageView.setImageBitmap(bitmap);
    }

    /**
     * Decodes in two passes. The first pass uses inJustDecodeBounds, which reads only the
     * dimensions. Both sides are then halved until neither exceeds 1000 while the sample factor
     * doubles. For example, 3000x2000 gives 1500x1000 at factor 2, then 750x500 at factor 4, so
     * the decode returns about 750x500. The result is then scaled to fit a
     * screenWidth-by-screenWidth box.
     */
    private Bitmap decodeScaledBitmap(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;

        int factorSize = 1;

        final int REQUIRED_SIZE = 1000;
        while (width > REQUIRED_SIZE || height > REQUIRED_SIZE) {
            width /= 2;
            height /= 2;
            factorSize *= 2;
        }

        // Fresh options reset inJustDecodeBounds to false, so this pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = factorSize;

        Bitmap decoded = BitmapFactory.decodeFile(path, options);

        // Scaling down the bitmap if it has width/height larger than we
        // need, this will save us memory.

        return BitmapScaler.scale(decoded, screenWidth, screenWidth, BitmapScaler.ScaleMode.FIT);
    }

    @Override
    public void onClick(final View v) {
        // Each app-specific case limits the intent to one package and wraps it in a chooser. Any
        // exception thrown while building or starting it is caught and reported with a toast
        // naming that app.
        switch (v.getId()) {
            case R.id.share_facebook:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.setType("image/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

                    // Setting a package means only that app's activities can match the intent.
                    shareIntent.setPackage("com.facebook.katana");

                    startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));

                } catch (Exception ex) {
                    Toast.makeText(this, "facebook is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.share_whatup:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.setType("image/*");
                    // This case sends a text extra along with the image.
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Your text here");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

                    shareIntent.setPackage("com.whatsapp");

                    startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
                } catch (Exception ex) {

                    Toast.makeText(this, "whatsapp is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.share_instagram:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.setType("image/*");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

                    shareIntent.setPackage("com.instagram.android");

                    startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
                } catch (Exception ex) {

                    Toast.makeText(this, "instagram is not installed in your device !", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.share_other:
                shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("image/*");
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);

                startActivity(Intent.createChooser(shareIntent, "Share image using"));
                break;

            // Shows an ad, then finishes, returning to the previous screen.
            case R.id.btn_shareBack:
                ads.show();
                finish();

                break;
        }
    }
}
