/*
 * Feeds the gallery grid one ImageView for each entry of ImageState.imageResIds. The array
 * reference is read once at construction, and the count is that array's length.
 */
package com.nortetia.insta.square.text.editor3.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortetia.insta.square.text.editor3.utils.ImageState;

public final class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private int[] imageIds;
	

	public ImageGridAdapter(Context c) {
		context = c;
		imageIds = ImageState.imageResIds;
	}

	@Override
	public  final View getView(int position,View convertView,ViewGroup parent)
	{
	  ImageView imageView=null;

	  // Reuses a recycled view when the grid offers one, and creates a new one only when it does
	  // not.
	  if(convertView == null)
	   imageView = new ImageView(context);

	  else
	   imageView = (ImageView)convertView;

	  imageView.setImageResource(imageIds[position]);
	  return imageView;
	}

	@Override
	public final int getCount()
	{
	  return imageIds.length;
	}

	@Override
	public final Object getItem(int position)
	{
	  return null;
	}

	@Override
	public final long getItemId(int position)
	{
	  // The id equals the position, which GalleryFragment's click handler receives as pos.
	  return position;
	}
}
