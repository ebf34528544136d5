/*
 * Calls onCreateOptionsMenu directly with a RoboMenu on three screens and expects each to return
 * true.
 */
package com.vellavia.sexyhair.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vellavia.sexyhair.provider.Images;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
	private static void assertShowsMenu(Activity activity) {
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void eachScreenInflatesTheMainMenu() {
		assertShowsMenu(Robolectric.buildActivity(terms_of_use.class).setup().get());
		assertShowsMenu(Robolectric.buildActivity(user_search.class).create().get());
		Images.imageContestGalleryThumbUrls.add(new Images.ContestModel("b", "a", "b4", "a4", "1", "Anna", "1", "0", "now"));
		// user_details reads the entry at userDetailsSelectedPosition from the shared list, so a
		// model is appended and that index set to it.
		ELCommon.getInstance().userDetailsSelectedPosition = Images.imageContestGalleryThumbUrls.size() - 1;
		assertShowsMenu(Robolectric.buildActivity(user_details.class).setup().get());
	}
}
