/*
 * Builds the one-photo screen: a square view as wide as the screen holds the decoded photo, and
 * two galleries change that square's background and the photo's filter. The decoded photo stays in
 * a field and is never replaced, and each filter tap starts again from it, so filters replace one
 * another instead of stacking. Save draws the square as it shows, background included, into a JPEG
 * and opens the share screen on it.
 */
package com.nortetia.insta.square.text.editor3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortetia.insta.square.text.editor3.filter.BrannanFilter;
import com.nortetia.insta.square.text.editor3.filter.EarlyBirdFilter;
import com.nortetia.insta.square.text.editor3.utils.ImageFiles;
import com.nortetia.insta.square.text.editor3.utils.ImageState;

/**
 * One-photo editor: the photo fitted whole inside a square, with a background colour and a filter
 * to choose, then saved as a JPEG and shared.
 */
public class SquareActivity extends Activity {
    private FrameLayout squareView;
    private ImageView photoView;
    /**
     * The photo as decoded; applyFilter always filters this bitmap, so picking Brannan and then
     * EarlyBird shows EarlyBird on the original.
     */
    private Bitmap photo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        squareView = (FrameLayout) findViewById(R.id.squareView);
        // Width and height both take the screen width, and these params replace the view's own, so
        // the square holds on any screen.
        squareView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));

        // decode halves the image while both sides stay at least the screen width, e.g. a 4000 by
        // 3000 photo on a 1080-pixel screen decodes at sample size 2 to 2000 by 1500, since one
        // more halving would give 1000, below 1080.
        photo = ImageFiles.decode(getIntent().getStringExtra("mImageUri"), screenWidth);
        photoView = (ImageView) findViewById(R.id.photoView);
        photoView.setImageBitmap(photo);

        Gallery backgrounds = (Gallery) findViewById(R.id.backgroundGallery);
        backgrounds.setAdapter(new ThumbnailAdapter(this, 6));
        backgrounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes squareBackgrounds, so it has to stay below that array's
                // eight entries.
                squareView.setBackgroundResource(ImageState.squareBackgrounds[position]);
            }
        });

        Gallery filters = (Gallery) findViewById(R.id.filterGallery);
        filters.setAdapter(new ThumbnailAdapter(this, 8));
        filters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applyFilter(position);
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan listener does nothing, and saveAndShare opens the share screen right
                // after asking for the scan, without waiting for it.
                ImageFiles.saveAndShare(SquareActivity.this, squareView, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                    }
                });
            }
        });
    }

    /** 0 shows the photo unfiltered, 1 through BrannanFilter, 2 through EarlyBirdFilter. */
    private void applyFilter(int position) {
        // Any position other than 1 or 2 falls to the default and shows the plain photo.
        switch (position) {
            case 1:
                photoView.setImageBitmap(new BrannanFilter(this).apply(photo));
                break;
            case 2:
                photoView.setImageBitmap(new EarlyBirdFilter(this).apply(photo));
                break;
            default:
                photoView.setImageBitmap(photo);
                break;
        }
    }
}
