/*
 * Home screen with a banner ad and a start button that leads to the pager screen once reading
 * external storage is allowed. On API 23 and later, checkStoragePermission opens the pager, shows
 * a dialog pointing to the app's settings page, or requests the permission with code 112.
 * onRequestPermissionsResult then settles that request the same way, opening the pager or showing
 * the dialog. Below API 23 permissions are granted at install time, so the pager opens at once.
 */
package com.nortetia.insta.square.text.editor3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nortetia.insta.square.text.editor3.pager.ViewPagerStyle1Activity;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //--Banner Ad---//

        AdView banner = (AdView) findViewById(R.id.adView);
        // The banner loads once each time the activity is created.
        banner.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Builds a map from permission name to result, seeded with default values and then
        // overwritten by whatever the system returned. A permission missing from the result arrays
        // keeps its default, so an empty result leaves storage at DENIED and the dialog is shown.
        // For example, permissions = [READ_EXTERNAL_STORAGE] with grantResults = [GRANTED]
        // replaces the DENIED default and opens the pager.
        Map<String, Integer> perms = new HashMap<>();
        perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);

        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        switch (requestCode) {
            // 112 is the code passed to requestPermissions in checkStoragePermission, so only that
            // request is handled here.
            case 112: {

                if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openViewPager();
                } else {
                    showPermissionDialog();
                }
            }
            break;


            default:
                break;
        }
    }

    public final void checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // The platform returns true here after an earlier denial, as long as the user has
                // not blocked further prompts. In that case the settings dialog is shown instead
                // of asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
                }
            } else {
                openViewPager();
            }
        } else {
            openViewPager();
        }
    }

    /**
     * The pager starts on top of this activity, which stays in the back stack.
     */
    private void openViewPager() {
        Intent i = new Intent(getBaseContext(), ViewPagerStyle1Activity.class);
        startActivity(i);
    }

    private void showPermissionDialog() {


        // The dialog cannot be cancelled, so Back and taps outside it do nothing and the user must
        // press one of its two buttons.
        final Dialog dialog = new Dialog(MainActivity.this, R.style.alert_dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);

        dialog.findViewById(R.id.btn_permission_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.findViewById(R.id.btn_permission_dialog_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system details page for this package, where the permission can be
                // granted by hand. NEW_TASK launches that page in its own task, and the dialog is
                // closed after the launch.
                Intent appSettingsIntent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package",getPackageName(), null));
                appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appSettingsIntent);
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
