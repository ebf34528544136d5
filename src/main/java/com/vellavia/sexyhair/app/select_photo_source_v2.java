package com.vellavia.sexyhair.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

/**
 * Lets the user take the contest photo with the camera or pick it from the library. The source is
 * kept in ELCommon.lastTakenPictureFromSource and the returned picture in
 * ELCommon.lastTakenPicture.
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
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			ELCommon.getInstance().lastTakenPicture = data.getData().toString();
		}
	}
}
