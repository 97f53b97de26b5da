/*
 * Hosts the main screen: a title-less window with a ViewPager whose pages come from
 * PageFragmentAdapter, a small button and a banner ad. Each time a page is selected, the button is
 * resized again and the adapter is refreshed, which makes it re-read its static page count.
 */
package com.nortetia.insta.square.text.editor3.pager;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nortetia.insta.square.text.editor3.R;

public class ViewPagerStyle1Activity extends FragmentActivity {
    private ViewPager viewPager;
    PageFragmentAdapter pagerAdapter;
    private Uri imageUri = null;
    Button button;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // afterward.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mainpager);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setCurrentItem(0);

        pagerAdapter = new PageFragmentAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        button = (Button) findViewById(R.id.btn1);

        // setWidth and setHeight take pixels, so the button is asked to be 20 by 20 pixels,
        // subject to its layout.
        resizeButton(button);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public final void onPageScrollStateChanged(int state) {

            }

            @Override
            public final void onPageScrolled(int position,
                                             float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        resizeButton(button);
                        break;
                }
                Log.i("tag", "button position" + position);
                // notifyDataSetChanged makes the pager call getCount again, so any change to
                // PageFragmentAdapter.pageCount shows up here.
                pagerAdapter.refresh();

            }

        });
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    static void resizeButton(Button button) {
        button.setWidth(20);
        button.setHeight(20);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
