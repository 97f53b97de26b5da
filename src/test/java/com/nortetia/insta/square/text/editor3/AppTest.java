/*
 * Drives the app's screens under Robolectric, one flow per test: splash timing, the start button
 * with and without storage permission, the layout grid, picking one photo for the square editor,
 * picking a counted set for a collage, backing out of the picker and sharing a saved image. Tests
 * act through clicks and check started intents, dialogs and toasts, feeding the screens JPEGs made
 * by jpeg and images inserted into the media store. ImageState is static, so the test that depends
 * on it sets it first.
 */
package com.nortetia.insta.square.text.editor3;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nortetia.insta.square.text.editor3.gallerychooser.MultiPhotoSelectActivity;
import com.nortetia.insta.square.text.editor3.pager.ViewPagerStyle1Activity;
import com.nortetia.insta.square.text.editor3.utils.ImageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, start screen, layout grid, one photo, collage pick, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Writes a solid-colour JPEG of the given size into the app's cache folder and returns the
     * file.
     */
    static File jpeg(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** FileProvider keeps the roots it reads first for the whole run, so the tests that share use one folder. */
    static File externalStorage() {
        // A folder under the JVM temp folder, created if absent, with the same path on every call.
        File folder = new File(System.getProperty("java.io.tmpdir"), "external");
        folder.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
        return folder;
    }

    @Test
    public void splashOpensStartScreenAfterFourSeconds() {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Two seconds in, the splash has started nothing yet.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Two more seconds, four in all, and it has started MainActivity and is finishing, so the
        // delay is more than two seconds and at most four.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithPermissionOpensGrid() {
        // With read storage already granted, the start button opens the layout pager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.startBtn).performClick();
        assertEquals(ViewPagerStyle1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startRefusedShowsPermissionDialog() {
        // No permission is granted here, so the start button requests read storage.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.startBtn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).getNextStartedActivity(); // the system's permission request
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // First refusal: the dialog shows and nothing starts; cancel only closes the dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.btn_permission_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());

        // Second refusal: the settings button opens this app's details page, addressed as package:
        // plus the package name, and closes the dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_permission_dialog_setting).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
        assertFalse(dialog.isShowing());
    }

    private static GridView openGrid(FragmentActivity pager) {
        GridView grid = (GridView) pager.findViewById(R.id.GridView1);
        // populateItems makes the grid build its child views from the adapter, so tests can click
        // them without a real layout pass.
        shadowOf(grid).populateItems();
        return grid;
    }

    @Test
    public void gridShowsOnePhotoAndSixteenLayouts() {
        GridView grid = openGrid(Robolectric.buildActivity(ViewPagerStyle1Activity.class).setup().get());
        // 17 is the length of ImageState.imageResIds, cell 0 for one photo and 16 collage layouts,
        // and each gets a child view.
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals(17, grid.getChildCount());
    }

    @Test
    public void pickedImageIsCopiedAndOpensSquareEditor() throws IOException {
        FragmentActivity pager = Robolectric.buildActivity(ViewPagerStyle1Activity.class).setup().get();
        GridView grid = openGrid(pager);
        // Cell 0 starts a pick for any image as a request for a result, not as a plain start.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(pager).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = jpeg("picked.jpg", 40, 30, 0xFF00FF00);
        // Returning a file Uri makes the pager copy that file into ImageState.tempImageFile byte
        // for byte and open the square editor on the copy's path.
        shadowOf(pager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent editor = shadowOf(pager).getNextStartedActivity();
        assertEquals(SquareActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(ImageState.tempImageFile.getPath(), editor.getStringExtra("mImageUri"));
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(ImageState.tempImageFile.toPath()));

        // request 16 opens the editor on the temp file as it is
        pager.getSupportFragmentManager().getFragments().get(0).onActivityResult(16, Activity.RESULT_OK, null);
        assertEquals(ImageState.tempImageFile.getPath(), shadowOf(pager).getNextStartedActivity().getStringExtra("mImageUri"));
    }

    /**
     * Unchecks every box before checking the given positions, so each call leaves exactly that
     * selection, whatever an earlier call ticked.
     */
    private static void tick(Activity picker, int... positions) {
        GridView grid = (GridView) picker.findViewById(R.id.gridview);
        shadowOf(grid).populateItems();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ((CheckBox) grid.getChildAt(i).findViewById(R.id.checkBox1)).setChecked(false);
        }
        for (int position : positions) {
            ((CheckBox) grid.getChildAt(position).findViewById(R.id.checkBox1)).setChecked(true);
        }
    }

    @Test
    public void collageCellAsksItsCountAndOpensCollageEditorOnExactPick() {
        FragmentActivity pager = Robolectric.buildActivity(ViewPagerStyle1Activity.class).setup().get();
        GridView grid = openGrid(pager);
        // ImageState's static fields can hold what an earlier test left, so both start from 0
        // here.
        ImageState.mode = 0;
        ImageState.option = 0;
        // Cell 3 is ARRANGEMENTS[3], one row of 1 and one of 2, so the picker must insist on 3
        // photos.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(MultiPhotoSelectActivity.class.getName(), chooser.getComponent().getClassName());

        // Four images dated 0, 1000, 2000 and 3000 ms give the picker one more than it needs, so a
        // pick of too many can be tried.
        for (int i = 0; i < 4; i++) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".jpg");
            image.put(MediaStore.Images.Media.DATE_TAKEN, 1000L * i);
            pager.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
        MultiPhotoSelectActivity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class, chooser).setup().get();
        assertEquals("please select 3 images !", ShadowToast.getTextOfLatestToast());

        // Each wrong count, none, two and four, gets its own toast and starts nothing.
        picker.btnChoosePhotosClick(null);
        assertEquals("please select some image first", ShadowToast.getTextOfLatestToast());
        tick(picker, 0, 1);
        picker.btnChoosePhotosClick(null);
        assertEquals("please select atleast3 images!", ShadowToast.getTextOfLatestToast());
        tick(picker, 0, 1, 2, 3);
        picker.btnChoosePhotosClick(null);
        assertEquals("please select3 images only!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Three ticks match the count, so the collage editor opens with the paths under "selected
        // Images" and the ids under "selected image id", in grid order.
        tick(picker, 0, 2, 3);
        picker.btnChoosePhotosClick(null);
        Intent collage = shadowOf(picker).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), collage.getComponent().getClassName());
        // newest first: positions 0, 2 and 3 are images 4, 2 and 1
        ArrayList<String> paths = collage.getStringArrayListExtra("selected Images");
        assertEquals(3, paths.size());
        assertTrue(new File(paths.get(0)).getName().startsWith("p3"));
        assertTrue(new File(paths.get(1)).getName().startsWith("p1"));
        assertTrue(new File(paths.get(2)).getName().startsWith("p0"));
        assertArrayEquals(new Long[]{4L, 2L, 1L}, (Long[]) collage.getSerializableExtra("selected image id"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerBackReturnsCanceled() {
        MultiPhotoSelectActivity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().get();
        // Back from the picker reports RESULT_CANCELED and closes it.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void shareShowsImageAtScreenWidthAndSendsIt() throws IOException {
        File saved = new File(externalStorage(), "saved.jpg");
        // A 400 by 200 image is copied into the shared external root, from where the share screen
        // hands it out.
        Files.copy(jpeg("saved.jpg", 400, 200, 0xFFFF0000).toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Activity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("ImageUri", saved.getPath())).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.shareImaege)).getDrawable()).getBitmap();
        int screenWidth = share.getResources().getDisplayMetrics().widthPixels;
        // Shown at screen width with the 2:1 ratio kept, e.g. 320 by 160 on a 320-pixel screen.
        assertEquals(screenWidth, shown.getWidth());
        assertEquals(screenWidth / 2, shown.getHeight());

        int[] buttons = {R.id.share_facebook, R.id.share_whatup, R.id.share_instagram, R.id.share_other};
        // The last button names no package, so the chooser may list any app that takes
        // ACTION_SEND.
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The image goes out as a content Uri, and reading it back through the resolver has to
            // give the saved file's exact bytes.
            assertEquals("content", stream.getScheme());
            try (InputStream in = share.getContentResolver().openInputStream(stream)) {
                assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
            }
        }
        // The back button finishes the share screen.
        share.findViewById(R.id.btn_shareBack).performClick();
        assertTrue(share.isFinishing());
    }
}
