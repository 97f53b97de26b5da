/*
 * Supplies ViewPager pages; only position 0 produces a GalleryFragment. pageCount is public and
 * static, so changing it and then calling refresh changes the page count for every instance.
 */
package com.nortetia.insta.square.text.editor3.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

public final class PageFragmentAdapter extends FragmentPagerAdapter {

	Fragment currentFragment;
	private Context context;

	public static int pageCount = 1;

	public PageFragmentAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public final Fragment getItem(int position) {
		Log.i("tag", "selectedItem " + position);

		switch (position) {
			case 0:
				// Other positions leave currentFragment unchanged and return it.
				currentFragment = GalleryFragment.create();
				break;
		}

		return currentFragment;
	}

	@Override
	public final int getCount() {
		return pageCount;
	}

	public final void refresh() {

		this.notifyDataSetChanged();
	}
}
