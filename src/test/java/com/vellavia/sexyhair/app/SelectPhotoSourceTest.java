/*
 * Drives select_photo_source_v2 under Robolectric, checking the source each button records in
 * ELCommon and the picture reference kept once a result comes back.
 */
package com.vellavia.sexyhair.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoSourceTest {
	private select_photo_source_v2 activity;

	@Before
	public void setUp() {
		// Cleared so that a value left by another test cannot pass the camera check.
		ELCommon.getInstance().lastTakenPicture = null;
		activity = Robolectric.buildActivity(select_photo_source_v2.class).setup().get();
	}

	@Test
	public void cameraAndLibraryEachBringBackAPicture() {
		activity.findViewById(R.id.btnCameraPhoto).performClick();
		assertEquals("CAM", ELCommon.getInstance().lastTakenPictureFromSource);
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The camera result carries only a bitmap extra and no data Uri, so it is written to a
		// file.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		File kept = new File(Uri.parse(ELCommon.getInstance().lastTakenPicture).getPath());
		assertEquals(activity.getFilesDir(), kept.getParentFile());
		// The kept value is a file Uri, so its path leads back to a non-empty JPEG in the files
		// directory.
		assertTrue(kept.length() > 0);

		activity.findViewById(R.id.btnLibraryPhoto).performClick();
		assertEquals("LIB", ELCommon.getInstance().lastTakenPictureFromSource);
		Intent library = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, library.getAction());
		shadowOf(activity).receiveResult(library, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
		// A library pick returns a data Uri, which is kept as its string unchanged.
		assertEquals("content://media/2", ELCommon.getInstance().lastTakenPicture);
	}

	@Test
	public void aCancelledPickKeepsTheLastPicture() {
		ELCommon.getInstance().lastTakenPicture = "content://media/1";
		activity.findViewById(R.id.btnLibraryPhoto).performClick();
		// A cancelled result with null data stops onActivityResult early, so the earlier picture
		// stays.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("content://media/1", ELCommon.getInstance().lastTakenPicture);
	}
}
