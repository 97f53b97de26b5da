/*
 * Shows a splash screen whose two text views slide in from opposite sides, then, after a fixed
 * delay, opens MainActivity, asks AdHelper to show an ad and closes itself. onCreate creates the
 * AdHelper and onResume calls load on it; both run before the delayed task can fire, so load
 * always comes before show.
 */
package com.nortetia.insta.square.text.editor3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nortetia.insta.square.text.editor3.utils.AdHelper;

public class LoadingActivity extends Activity {
    private TextView textView1;
    private TextView textView2;
    private Animation slideLeft, slideRight;
    /**
     * Splash length in milliseconds; 4000 makes the handler task run about four seconds after
     * onCreate.
     */
    private static int delayMillis = 4000;

    //Classes
    AdHelper ads;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

        ads = new AdHelper(this);

        slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left);
        slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);

        textView1 = (TextView) findViewById(R.id.t1);
        textView2 = (TextView) findViewById(R.id.t2);

        textView1.startAnimation(slideLeft);
        textView2.startAnimation(slideRight);

        // A Handler created with no arguments uses the looper of the calling thread, here the UI
        // thread, so run executes on the UI thread. The finish call removes the splash from the
        // back stack, so Back from MainActivity does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(LoadingActivity.this, MainActivity.class);
                startActivity(i);

                ads.show();

                finish();
            }
        }, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads.load();
    }

}
