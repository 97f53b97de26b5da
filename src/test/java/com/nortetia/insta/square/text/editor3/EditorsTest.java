/*
 * Robolectric tests that drive the square editor and the collage editor through their views and
 * check the saved images, the drawn pixels and the GPU calls. The GLES20 shadow stores every
 * shader source and uniform name in static lists that all tests share, so the filter test clears
 * them before each click. Static ImageState fields (option, mode) must be set before an activity
 * is built, because the editors and the picker read them while they start. The save helper follows
 * the share intent to the written file and decodes it, so assertions run on the real saved pixels.
 */
package com.nortetia.insta.square.text.editor3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES20;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Switch;

import com.nortetia.insta.square.text.editor3.gallerychooser.MultiPhotoSelectActivity;
import com.nortetia.insta.square.text.editor3.utils.CustomLayout;
import com.nortetia.insta.square.text.editor3.utils.ImageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square editor and the collage editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorsTest.RecordingGLES20.class)
public class EditorsTest {

    /** Records the shader code and the texture uniforms that reach the GPU. */
    @Implements(GLES20.class)
    public static class RecordingGLES20 extends ShadowGLES20 {
        /**
         * Kept in call order, so for one filter program index 0 holds the vertex shader and index
         * 1 the fragment shader.
         */
        static final List<String> shaders = new ArrayList<String>();
        static final List<String> uniforms = new ArrayList<String>();

        @Implementation
        protected static void glShaderSource(int shader, String code) {
            shaders.add(code);
        }

        /**
         * Returns the list size as the location, so each lookup gets a distinct nonzero value: the
         * first name gets 1, the second gets 2.
         */
        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            uniforms.add(name);
            return uniforms.size();
        }
    }

    /**
     * Compares only red, green and blue, each within 23 levels, and ignores alpha, so small colour
     * shifts from JPEG files and scaling still pass; on failure the message is the actual colour
     * in hex.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /**
     * External storage must be set up before the click, or the save has nowhere to write. The
     * share activity is then started with the same intent to check that it opens the file, and the
     * decoded bitmap is returned.
     */
    private static Bitmap saveAndOpen(Activity editor) {
        AppTest.externalStorage();
        editor.findViewById(R.id.btnSave).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("ImageUri");
        assertTrue(path, path.startsWith(new File(android.os.Environment.getExternalStorageDirectory(),
                editor.getString(R.string.app_name)).getPath()));
        Robolectric.buildActivity(ShareActivity.class, share).setup();
        return BitmapFactory.decodeFile(path);
    }

    /**
     * A 200 by 100 red photo: because it is wider than tall, the background stays visible above
     * and below it.
     */
    private static Activity squareEditor() throws Exception {
        File photo = AppTest.jpeg("photo.jpg", 200, 100, Color.RED);
        return Robolectric.buildActivity(SquareActivity.class,
                new Intent().putExtra("mImageUri", photo.getPath())).setup().get();
    }

    @Test
    public void squareEditorSavesPhotoOnChosenBackground() throws Exception {
        Activity editor = squareEditor();
        Gallery backgrounds = (Gallery) editor.findViewById(R.id.backgroundGallery);
        // Both position and id are 4, matching the ImageState.squareBackgrounds index checked
        // below.
        backgrounds.performItemClick(null, 4, 4);

        Bitmap saved = saveAndOpen(editor);
        int size = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(size, saved.getWidth());
        assertEquals(size, saved.getHeight());
        // The saved image is a screen-width square and the 2:1 photo fills the full width, so a
        // pixel 5 rows from the top lies on the background. For example, with size 480 the photo
        // covers only the middle band of rows.
        assertColor(editor.getColor(ImageState.squareBackgrounds[4]), saved.getPixel(size / 2, 5));
        assertColor(Color.RED, saved.getPixel(size / 2, size / 2));
        assertColor(Color.RED, saved.getPixel(2, size / 2));
    }

    @Test
    public void filterChoiceRunsItsShaderWithItsTextures() throws Exception {
        Activity editor = squareEditor();
        ImageView photoView = (ImageView) editor.findViewById(R.id.photoView);
        Bitmap photo = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        Gallery filters = (Gallery) editor.findViewById(R.id.filterGallery);
        List<String> textures = Arrays.asList("inputImageTexture", "inputImageTexture2", "inputImageTexture3",
                "inputImageTexture4", "inputImageTexture5", "inputImageTexture6");

        // Each mark is text that only the fragment shader of filter choice 1 or 2 contains.
        String[] marks = {"//blowout", "//earlyBirdCurves"};
        for (int choice = 1; choice <= 2; choice++) {
            RecordingGLES20.shaders.clear();
            RecordingGLES20.uniforms.clear();
            filters.performItemClick(null, choice, choice);
            assertEquals(2, RecordingGLES20.shaders.size());
            assertTrue(RecordingGLES20.shaders.get(0).contains("attribute vec2 inputTextureCoordinate"));
            assertTrue(RecordingGLES20.shaders.get(1).contains(marks[choice - 1]));
            // Exactly these six texture names, in this order, with no other uniform lookups.
            assertEquals(textures, RecordingGLES20.uniforms);
            Bitmap filtered = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
            // Each filter produces a new bitmap of the same size and leaves the original photo
            // object unchanged.
            assertNotSame(photo, filtered);
            assertEquals(photo.getWidth(), filtered.getWidth());
            assertEquals(photo.getHeight(), filtered.getHeight());
        }
        // Choice 0 puts back the very same original bitmap instance, not a copy.
        filters.performItemClick(null, 0, 0);
        assertSame(photo, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
    }

    /**
     * ImageState.option chooses the layout and must be set before the build. The photos alternate
     * red and blue (index 0 red, 1 blue), and the id array holds count null entries.
     */
    private static Activity collageEditor(int option, int count) throws Exception {
        ImageState.option = option;
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            paths.add(AppTest.jpeg("photo" + i + ".jpg", 60, 60, i % 2 == 0 ? Color.RED : Color.BLUE).getPath());
        }
        return Robolectric.buildActivity(MasterActivity.class, new Intent()
                .putStringArrayListExtra("selected Images", paths)
                .putExtra("selected image id", new Long[count])).setup().get();
    }

    /**
     * A CustomLayout counts as one cell and its children are not searched. A view that is not a
     * group counts as zero.
     */
    private static int countCells(View view) {
        if (view instanceof CustomLayout) {
            return 1;
        }
        int cells = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cells += countCells(((ViewGroup) view).getChildAt(i));
        }
        return cells;
    }

    @Test
    public void everyOptionShowsAsManyCellsAsThePickerAsks() throws Exception {
        ImageState.mode = 1;
        for (int option = 1; option <= 16; option++) {
            ImageState.option = option;
            Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup();
            // All non-digits are stripped from the picker's toast, so it must hold exactly one
            // number: text such as "Select 3 photos" gives 3.
            int count = Integer.parseInt(ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
            View collage = collageEditor(option, count).findViewById(R.id.collage);
            assertEquals("option " + option, count, countCells(collage));
        }
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void borderAndSwitchesSetCornersAndGaps() throws Exception {
        Activity editor = collageEditor(1, 2);
        View collage = editor.findViewById(R.id.collage);
        CheckBox border = (CheckBox) editor.findViewById(R.id.border);
        Switch round = (Switch) editor.findViewById(R.id.firstSwitch);
        Switch gaps = (Switch) editor.findViewById(R.id.secondSwitch);
        int gap = collage.getHeight() / 4;  // left edge of the first cell, halfway down

        // Default state with border, rounding and gaps all on: the edge at x=2 and the corner at
        // (7,7) are white, and x=20 is inside the red photo.
        Bitmap shown = draw(collage);
        assertColor(Color.WHITE, shown.getPixel(2, gap));
        assertColor(Color.WHITE, shown.getPixel(7, 7));
        assertColor(Color.RED, shown.getPixel(20, gap));

        // With rounding off, the corner pixel turns red while the gap at the edge stays white.
        round.setChecked(false);
        shown = draw(collage);
        assertColor(Color.WHITE, shown.getPixel(2, gap));
        assertColor(Color.RED, shown.getPixel(7, 7));

        round.setChecked(true);
        // With gaps off, the photo reaches the edge at x=2, but the rounded corner still leaves
        // (7,7) white.
        gaps.setChecked(false);
        shown = draw(collage);
        assertColor(Color.RED, shown.getPixel(2, gap));
        assertColor(Color.WHITE, shown.getPixel(7, 7));

        gaps.setChecked(true);
        // Turning the border off disables both switches and draws the photo to the edge and the
        // corner, even though both switches are still checked.
        border.setChecked(false);
        assertFalse(round.isEnabled());
        assertFalse(gaps.isEnabled());
        shown = draw(collage);
        assertColor(Color.RED, shown.getPixel(2, gap));
        assertColor(Color.RED, shown.getPixel(2, 2));

        // Checking the border again re-enables both switches and brings back the white gap.
        border.setChecked(true);
        assertTrue(round.isEnabled() && gaps.isEnabled());
        assertColor(Color.WHITE, draw(collage).getPixel(2, gap));
    }

    @Test
    public void collageEditorSavesCollageOnChosenBackground() throws Exception {
        // Layout option 2 with two photos on background 3 and no border: the red first photo
        // reaches the top-left corner, and the blue second photo reaches the right edge at mid
        // height.
        Activity editor = collageEditor(2, 2);
        ((Gallery) editor.findViewById(R.id.backgroundGallery)).performItemClick(null, 3, 3);
        ((CheckBox) editor.findViewById(R.id.border)).setChecked(false);

        Bitmap saved = saveAndOpen(editor);
        int size = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(size, saved.getWidth());
        assertColor(Color.RED, saved.getPixel(2, 2));
        assertColor(Color.BLUE, saved.getPixel(size - 3, size / 2));
    }
}
