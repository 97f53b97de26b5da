/*
 * Gives every subclass an imageLoader field, set from d_2.a() when each instance is built.
 */
package com.nortetia.insta.square.text.editor3.gallerychooser;

import android.app.Activity;

import com.a.a.b.d_2;

/**
 * Abstract activity class. Declares the shared image loader instance.
 */
public  abstract class BaseActivity extends Activity {
	protected d_2 imageLoader = d_2.a();
}
