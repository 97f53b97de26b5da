/*
 * Supplies image views for a Gallery-style list, drawing resource IDs from one of three ImageState
 * arrays chosen by a type code. Each new view is 90x90 pixels, and recycled views only have their
 * image reset.
 */
package com.nortetia.insta.square.text.editor3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nortetia.insta.square.text.editor3.utils.ImageState;

public final class ThumbnailAdapter extends BaseAdapter {
    
    private Context context;
    
    private int[] thumbnails;
    
    /**
     * Type 6 selects squareBackgrounds, 8 selects filterThumbnails and 121 selects
     * collageBackgrounds; any other value assigns no array.
     */
    public ThumbnailAdapter(Context context, int type) {
        super();
        this.context = context;
        switch(type) {
            case 6: {
                thumbnails = ImageState.squareBackgrounds;
                break;
            }
            case 8: {
                thumbnails = ImageState.filterThumbnails;
                break;
            }
            case 121: {
                thumbnails = ImageState.collageBackgrounds;
                break;
            }
            default:
        }
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        // A recycled view is reused as is, so only its image changes and no new ImageView is
        // created for that row.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new Gallery.LayoutParams(90, 90));
        } else {
            imageView = (ImageView)convertView;
        }
        imageView.setImageResource(thumbnails[position]);
        return imageView;
    }
    
    @Override
    public int getCount() {
        return thumbnails.length;
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        // The item ID is the position itself.
        return position;
    }
}
