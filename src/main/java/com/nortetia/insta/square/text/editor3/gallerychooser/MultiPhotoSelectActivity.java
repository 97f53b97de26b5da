/*
 * Lets the user pick a fixed number of photos from the device's external image store and passes
 * them on to MasterActivity. onCreate sets requiredCount from ImageState.option, loads every image
 * path and id newest first into two parallel lists, and binds them to the grid through
 * ImageAdapter. The adapter records ticks in a SparseBooleanArray keyed by grid position, so
 * getSelectedPaths and getSelectedIds return matching entries in the same order.
 * btnChoosePhotosClick accepts only an exact count, then stores the ids on the application, starts
 * MasterActivity with the paths and ids, and closes this screen.
 */
package com.nortetia.insta.square.text.editor3.gallerychooser;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nortetia.insta.square.text.editor3.MasterActivity;
import com.nortetia.insta.square.text.editor3.R;
import com.nortetia.insta.square.text.editor3.utils.AdHelper;
import com.nortetia.insta.square.text.editor3.utils.ImageState;
import com.nortetia.insta.square.text.editor3.utils.UILApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class MultiPhotoSelectActivity extends BaseActivity {
	Intent nextIntent;
	private DisplayImageOptions displayOptions;
	private ImageAdapter adapter;
	private ArrayList<String> imagePaths;
	private ArrayList<Long> imageIds;
	AdHelper helper;
	/**
	 * Stays 0 unless ImageState.mode is 1 and option is 1 to 16; for example, option 5 sets it to
	 * 3.
	 */
	private int requiredCount;
	int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_grid);
		position=getIntent().getIntExtra("position", 0);
		// the number of images to pick depends on the chosen layout option
		if (ImageState.mode==1) {
			if (ImageState.option==1 || ImageState.option==2) {
				requiredCount=2;
				Toast.makeText(this,  "please select "+requiredCount+" images !", Toast.LENGTH_SHORT).show();
			}
			else if (ImageState.option==3 ||
					ImageState.option==4 ||
					ImageState.option==5 ||
					ImageState.option==6 ||
					ImageState.option==7 ||
					ImageState.option==8) {
				requiredCount=3;
				Toast.makeText(this,  "please select "+requiredCount+" images !", Toast.LENGTH_SHORT).show();
			}
			else if (ImageState.option==9
					|| ImageState.option==10
					|| ImageState.option==11
					|| ImageState.option==12
					|| ImageState.option==13
					|| ImageState.option==14) {
				requiredCount=4;
				Toast.makeText(this,  "please select "+requiredCount+" images !", Toast.LENGTH_SHORT).show();
			}
			else if (ImageState.option==15
					|| ImageState.option==16) {
				requiredCount=5;
				Toast.makeText(this,  "please select "+requiredCount+" images !", Toast.LENGTH_SHORT).show();
			}
		}
		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		// Sorting by datetaken DESC puts the newest photo at grid position 0; a null cursor leaves
		// both lists empty and the grid blank.
		Cursor mediaCursor=this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
		imagePaths=new ArrayList<String>();
		imageIds=new ArrayList<Long>();
		Long id;
		String path;
		if (mediaCursor != null) {
			for (int i = 0; i < mediaCursor.getCount(); i++) {
				mediaCursor.moveToPosition(i);
				id = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Images.Media._ID));
				int dataColumnIndex = mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA);
				path=mediaCursor.getString(dataColumnIndex);
				// Paths and ids are appended together, so index i in both lists refers to the same
				// row, which the adapter's selection getters rely on.
				imagePaths.add(path);
				imageIds.add(id);
			}
			mediaCursor.close();
		}
		
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
		adapter = new ImageAdapter(MultiPhotoSelectActivity.this, imagePaths,imageIds);
		
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(adapter);

		
		helper=new AdHelper(this);

	}

	@Override
	protected void onStop() {
		imageLoader.stop();
		super.onStop();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		if(helper!=null)
			helper.resume();
	}
	
	public void btnChoosePhotosClick(View v) {
		ArrayList<String> selectedItems = adapter.getSelectedPaths();
		ArrayList<Long> selectedId=adapter.getSelectedIds();
		// The ids go out as a Long[] extra while the paths stay an ArrayList extra.
		Long[] selectedIds=selectedId.toArray(new Long[selectedId.size()]);
		
		// The checks run in order: empty, too few, too many. For example, with requiredCount 3,
		// two ticks show the at-least message and four show the only message. When requiredCount
		// is 0, any non-empty selection lands in the too-many branch.
		if (selectedItems.size()==0) {
			Toast.makeText(this,  "please select some image first", Toast.LENGTH_SHORT).show();
		}
		else if (selectedItems.size()<requiredCount) {
			Toast.makeText(this,  "please select atleast"+requiredCount+" images!", Toast.LENGTH_SHORT).show();
		}
		else if (selectedItems.size()>requiredCount) {
			Toast.makeText(this,  "please select"+requiredCount+" images only!", Toast.LENGTH_SHORT).show();
		}
		else {

		((UILApplication)this.getApplication()).setSelectedIds(selectedId);
		// Reaching this branch needs a nonzero requiredCount, which only mode 1 with options 1 to
		// 16 sets, so both tests here always hold.
		if (ImageState.mode==1) {
			
			if (ImageState.option==1
					|| ImageState.option==2
					|| ImageState.option==3
					|| ImageState.option==4
					|| ImageState.option==5
					|| ImageState.option==6
					|| ImageState.option==7
					|| ImageState.option==8
					|| ImageState.option==9
					|| ImageState.option==10
					|| ImageState.option==11
					|| ImageState.option==12
					|| ImageState.option==13
					|| ImageState.option==14
					|| ImageState.option==15
					|| ImageState.option==16
				)
			{
				nextIntent=new Intent(this, MasterActivity.class);
				nextIntent.putExtra("selected Images", selectedItems);
				nextIntent.putExtra("selected image id", selectedIds);
				startActivity(nextIntent);
				// finish() closes the picker, so backing out of MasterActivity does not return
				// here; helper.show() runs after it.
				finish();
				helper.show();
			}
			
		}	
		
		 
	}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Back reports RESULT_CANCELED with an empty intent to whichever activity started this one
		// for a result.
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	public final class ImageAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context context;
		/**
		 * Tick state per grid position; positions never touched read as false.
		 */
		SparseBooleanArray checkedStates;
		ArrayList<String> paths;
		ArrayList<Long> ids;
		public ImageAdapter(Context context,ArrayList<String> paths,ArrayList<Long> ids) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.checkedStates = new SparseBooleanArray();
			this.paths=paths;
			this.ids=ids;

		}

		public final ArrayList<String> getSelectedPaths() {
			ArrayList<String> selectedItems = new ArrayList<String>();
			for (int i = 0; i < paths.size(); i++) {
				if (checkedStates.get(i)) {
					selectedItems.add(paths.get(i));
				}
			}
			return selectedItems;
		}
		
		public final ArrayList<Long> getSelectedIds() {
			ArrayList<Long> selectedId = new ArrayList<Long>();
			for (int i = 0; i < ids.size(); i++) {
				if (checkedStates.get(i)) {
					selectedId.add(ids.get(i));
				}
			}
			return selectedId;
		}

		/**
		 * Counts the outer imagePaths, the same list that was passed in as paths.
		 */
		@Override
		public final int getCount() {
			return imagePaths.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,ViewGroup parent) {
			// A recycled row keeps its old image, tick and listener until it is rebound below.
			View v = convertView;
			if (convertView == null) {
				v = inflater.inflate(R.layout.row_multiphoto_item, null);
			}
			CheckBox imageCheckBox = (CheckBox) v.findViewById(R.id.checkBox1);
			ImageView imageView=(ImageView)v.findViewById(R.id.imageView1);
			// The image is loaded again on every bind; the fade-in is applied to this row's
			// ImageView when the loader calls the callback's onLoadingComplete.
			imageLoader.displayImage("file://"+imagePaths.get(position), imageView, displayOptions, new SimpleImageLoadingListener() {
						@Override
						public final void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,loadedImage);
							Animation anim = AnimationUtils.loadAnimation(
									MultiPhotoSelectActivity.this, R.anim.fade_in);
							imageView.setAnimation(anim);
							anim.start();
						}
					});
			// The tag is set before setChecked so that, on a recycled row still holding
			// checkListener, any change fired by setChecked writes the new position's own stored
			// value back instead of altering the old position.
			imageCheckBox.setTag(position);
			imageCheckBox.setChecked(checkedStates.get(position));
			imageCheckBox.setOnCheckedChangeListener(checkListener);
			return v;
		}
		/**
		 * One listener serves every checkbox; it learns which image was toggled only from the
		 * Integer tag set in getView.
		 */
		CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkedStates.put((Integer)buttonView.getTag(), isChecked);
				}
		};
		
	}

}
