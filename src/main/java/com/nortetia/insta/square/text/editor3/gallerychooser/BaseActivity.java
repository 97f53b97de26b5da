/*
 * Gives every subclass an imageLoader field, set from ImageLoader.getInstance() when each instance is built.
 */
package com.nortetia.insta.square.text.editor3.gallerychooser;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Abstract activity class. Declares the shared image loader instance.
 */
public  abstract class BaseActivity extends Activity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
