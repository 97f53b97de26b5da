package com.nortetia.insta.square.text.editor3;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortetia.insta.square.text.editor3.utils.CustomLayout;
import com.nortetia.insta.square.text.editor3.utils.ImageFiles;
import com.nortetia.insta.square.text.editor3.utils.ImageState;
import com.nortetia.insta.square.text.editor3.utils.SwitchButton;

import java.util.ArrayList;

/**
 * Collage editor: the chosen photos, one CustomLayout cell each, in the chosen option's
 * arrangement, with a background colour and a border, then saved as a JPEG and shared.
 */
public class MasterActivity extends Activity {
    private static final int ROWS = 0;
    private static final int COLUMNS = 1;
    private static final float CORNER_RADIUS = 30;
    private static final int MARGIN = 5;

    /**
     * Per option 1 to 16: whether the lines are rows or columns, then the number of cells in each
     * line. The cells add up to the number of photos MultiPhotoSelectActivity asks for.
     */
    private static final int[][] ARRANGEMENTS = {
            {},
            {ROWS, 1, 1}, {COLUMNS, 1, 1},
            {ROWS, 1, 2}, {ROWS, 2, 1}, {COLUMNS, 1, 2}, {COLUMNS, 2, 1}, {ROWS, 1, 1, 1}, {COLUMNS, 1, 1, 1},
            {ROWS, 2, 2}, {ROWS, 1, 3}, {ROWS, 3, 1}, {COLUMNS, 1, 3}, {COLUMNS, 3, 1}, {ROWS, 1, 1, 1, 1},
            {ROWS, 2, 3}, {COLUMNS, 2, 3}};

    private SwitchButton firstSwitch;
    private SwitchButton secondSwitch;
    private CheckBox border;
    private LinearLayout collage;
    private final ArrayList<CustomLayout> cells = new ArrayList<CustomLayout>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        collage = (LinearLayout) findViewById(R.id.collage);
        collage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
        addCells(getIntent().getStringArrayListExtra("selected Images"), screenWidth / 2);

        Gallery backgrounds = (Gallery) findViewById(R.id.backgroundGallery);
        backgrounds.setAdapter(new ThumbnailAdapter(this, 121));
        backgrounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                collage.setBackgroundResource(ImageState.collageBackgrounds[position]);
            }
        });

        firstSwitch = (SwitchButton) findViewById(R.id.firstSwitch);
        secondSwitch = (SwitchButton) findViewById(R.id.secondSwitch);
        border = (CheckBox) findViewById(R.id.border);
        CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyBorder(border.isChecked());
            }
        };
        firstSwitch.setOnCheckedChangeListener(switchListener);
        secondSwitch.setOnCheckedChangeListener(switchListener);
        border.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                firstSwitch.setActive(isChecked);
                secondSwitch.setActive(isChecked);
                applyBorder(isChecked);
            }
        });
        applyBorder(border.isChecked());

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFiles.saveAndShare(MasterActivity.this, collage, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                    }
                });
            }
        });
    }

    /** Lays the photos out in the lines of the chosen option, one cell each. */
    private void addCells(ArrayList<String> paths, int photoSize) {
        int[] arrangement = ARRANGEMENTS[ImageState.option];
        collage.setOrientation(arrangement[0] == ROWS ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int next = 0;
        for (int line = 1; line < arrangement.length; line++) {
            LinearLayout lineLayout = new LinearLayout(this);
            lineLayout.setOrientation(arrangement[0] == ROWS ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            collage.addView(lineLayout, shareOf(collage));
            for (int i = 0; i < arrangement[line]; i++) {
                // The attribute constructor gives the cell its transparent background, without which
                // the layout skips its own draw and so its rounded clip.
                CustomLayout cell = new CustomLayout(this, null);
                ImageView photoView = new ImageView(this);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoView.setImageBitmap(ImageFiles.decode(paths.get(next++), photoSize));
                cell.addView(photoView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                lineLayout.addView(cell, shareOf(lineLayout));
                cells.add(cell);
            }
        }
    }

    /** An equal share of the parent's length, across its whole breadth. */
    private static LinearLayout.LayoutParams shareOf(LinearLayout parent) {
        boolean vertical = parent.getOrientation() == LinearLayout.VERTICAL;
        return new LinearLayout.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : 0,
                vertical ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    /** With the border on, cells take rounded corners and gaps where their switch is on. */
    private void applyBorder(boolean on) {
        for (CustomLayout cell : cells) {
            cell.setCornerRadius(on && firstSwitch.isChecked() ? CORNER_RADIUS : 0);
            cell.setMargin(on && secondSwitch.isChecked() ? MARGIN : 0);
        }
    }
}
