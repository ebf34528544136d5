/*
 * Shows, full size, the image at the URL held in ELCommon.userDetailsSelectedImageUrl, so a caller
 * must set that field before starting it, as user_details does when a photo is tapped.
 */
package com.vellavia.sexyhair.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * Shows the photo tapped in user_details at full size, from ELCommon.userDetailsSelectedImageUrl.
 */
public class user_details_image extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_details_image);
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		// The helper fetches the URL in the background, with empty_photo as the placeholder until
		// the image arrives.
		UrlImageViewHelper.setUrlDrawable(imageView, ELCommon.getInstance().userDetailsSelectedImageUrl, R.drawable.empty_photo);
	}
}
