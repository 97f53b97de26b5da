/*
 * Shows a grid of image choices and turns a choice into an editing session. The first cell opens
 * the system content picker, and any other cell stores its position in the shared ImageState and
 * opens MultiPhotoSelectActivity. A picked image is copied into ImageState.tempImageFile, and that
 * file's path goes to SquareActivity as the "mImageUri" extra. onCreateView must run first,
 * because it sets tempImageFile and adHelper, which onActivityResult then uses.
 */
package com.nortetia.insta.square.text.editor3.pager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nortetia.insta.square.text.editor3.R;
import com.nortetia.insta.square.text.editor3.SquareActivity;
import com.nortetia.insta.square.text.editor3.gallerychooser.MultiPhotoSelectActivity;
import com.nortetia.insta.square.text.editor3.utils.AdHelper;
import com.nortetia.insta.square.text.editor3.utils.ImageState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class GalleryFragment extends Fragment {

	/**
	 * Returns a new instance with no arguments; PageFragmentAdapter calls it for page 0.
	 */
	public static Fragment create() {
		return new GalleryFragment();
	}
	ViewGroup rootView;
	private Uri photoUri = null;
	GridView gridView;
	Intent selectedIntent;
	AdHelper adHelper;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.viewpager1_page_one, null);
		Log.i("tag", "View 1");

		// Create folder if not already created
		String storageDir = Environment.getExternalStorageDirectory().toString();
		// The mkdirs result is ignored, so if the folder can't be made the problem only shows up
		// later, when the copy fails in onActivityResult and is caught there.
		new File(storageDir + "/" + getString(R.string.app_name) + "/temp")
				.mkdirs();

		// Temp image file on external storage if mounted, else in app files
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// tempImageFile is static, so every later pick overwrites the same
			// img_mirror_temp.jpg.
			ImageState.tempImageFile = new File(storageDir + "/"
					+ getString(R.string.app_name) + "/temp/",
					"img_mirror_temp.jpg");
		} else {
			ImageState.tempImageFile = new File(getActivity().getFilesDir(),
					"img_mirror_temp.jpg");
		}

		gridView = (GridView) rootView.findViewById(R.id.GridView1);
		gridView.setAdapter(new ImageGridAdapter(getActivity()));

		adHelper = new AdHelper(getActivity());

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public final void onItemClick(AdapterView<?> av, View v,
										  int pos, long id) {

				// Position 0 is the picker cell; the other positions are indexes into
				// ImageState.imageResIds. For example, tapping the fourth cell stores option 3 and
				// mode 1 before the selector opens.
				if (pos == 0) {

					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					// Request code 15 is the value matched by the first case in onActivityResult.
					startActivityForResult(intent, 15);
				} else {

					ImageState.option = pos;
					ImageState.mode = 1;
					selectedIntent = new Intent(getActivity(),
							MultiPhotoSelectActivity.class);
					startActivity(selectedIntent);
				}
			}
		});

		return rootView;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onResume() {

		super.onResume();

		// adHelper is only set in onCreateView, and this guard keeps onResume from failing when
		// that has not happened yet.
		if (adHelper != null)
			adHelper.resume();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Respond to which activity has called and its result
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 15:

					// Any exception, including null data, ends the case with a toast, without
					// opening the editor or notifying adHelper.
					try {

						// Copy the picked image into the temp file
						try (InputStream inputStream = getActivity()
								.getContentResolver().openInputStream(
										data.getData());
								FileOutputStream fileOutputStream = new FileOutputStream(
										ImageState.tempImageFile)) {
							// Try-with-resources closes both streams before SquareActivity starts,
							// so the editor reads a complete file.
							copyStream(inputStream, fileOutputStream);
						}

						Intent startSquareText = new Intent(getActivity(),
								SquareActivity.class);
						startSquareText.putExtra("mImageUri",
								ImageState.tempImageFile.getPath());
						startActivity(startSquareText);

						// This runs only after the copy and startActivity have succeeded.
						adHelper.onImagePicked();

					} catch (Exception e) {
						Log.e("tag", "could not copy the picked image", e);
						Toast.makeText(getActivity(), "could not open the image !", Toast.LENGTH_SHORT).show();
					}

					break;

				case 16:

					Intent startSquareText = new Intent(getActivity(),
							SquareActivity.class);
					startSquareText.putExtra("mImageUri",
							ImageState.tempImageFile.getPath());
					startActivity(startSquareText);
					// Unlike case 15, this has no try block and opens the editor on the temp file
					// without copying anything first.
					adHelper.onImagePicked();
					break;
			}
		}
	}

	private static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		// Copies in 1024-byte chunks until read returns -1; a 2500-byte image is written as 1024,
		// 1024 and 452 bytes. Neither stream is closed here, because the caller owns them.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}


}
