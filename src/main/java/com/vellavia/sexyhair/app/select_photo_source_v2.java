package com.vellavia.sexyhair.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the user take the contest photo with the camera or pick it from the library. The source is
 * kept in ELCommon.lastTakenPictureFromSource and the returned picture in
 * ELCommon.lastTakenPicture: the Uri that comes back, or the file in which a camera's bitmap is kept.
 */
public class select_photo_source_v2 extends Activity {
	private static final int REQUEST_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_photo_from_gallery);

		Button btnCameraPhoto = (Button) findViewById(R.id.btnCameraPhoto);
		btnCameraPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ELCommon.getInstance().lastTakenPictureFromSource = "CAM";
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
			}
		});

		Button btnLibraryPhoto = (Button) findViewById(R.id.btnLibraryPhoto);
		btnLibraryPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ELCommon.getInstance().lastTakenPictureFromSource = "LIB";
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, REQUEST_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a cancelled pick leaves the last picture as it was
		if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap photo = data.getParcelableExtra("data");
		if (data.getData() != null) {
			ELCommon.getInstance().lastTakenPicture = data.getData().toString();
		} else if (photo != null) {
			// a camera given no place to write answers with the shot as a bitmap: keep it in a file
			File file = new File(getFilesDir(), "camera_photo.jpg");
			try {
				try (FileOutputStream out = new FileOutputStream(file)) {
					if (!photo.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
						throw new IOException("the shot could not be written as a JPEG");
					}
				}
				ELCommon.getInstance().lastTakenPicture = Uri.fromFile(file).toString();
			} catch (IOException e) {
				Log.e("Debug", "error: " + e.getMessage(), e);
			}
		}
	}
}
