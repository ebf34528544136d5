/*
 * Checks ELCommon's helpers under Robolectric with the application context: the offline toast,
 * opening a URL in the browser, finding an installed app and reading a stream into text.
 */
package com.vellavia.sexyhair.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ELCommonTest {
	private final ELCommon common = ELCommon.getInstance();
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void noNetworkShowsAToastOnlyWhenOffline() {
		common.showNoInternetConnectionToast(context);
		// Robolectric starts with a connected network, so no toast appears until the active
		// network is cleared below.
		assertNull(ShadowToast.getLatestToast());

		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(common.hasInternetConnection(context));
		common.showNoInternetConnectionToast(context);
		assertEquals("No Network Connection Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goToUrlOpensTheBrowser() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		common.goToUrl(activity, "https://lumina.example/");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		// goToUrl is expected to fire an ACTION_VIEW Intent carrying the URL unchanged as its
		// data.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://lumina.example/", browser.getDataString());
	}

	@Test
	public void isAppInstalledNeedsALaunchablePackage() {
		assertTrue(common.isAppInstalled(context, context.getPackageName()));
		// The app's own package has a launch intent here, while an unknown name has none.
		assertFalse(common.isAppInstalled(context, "com.example.absent"));
	}

	@Test
	public void convertStreamToStringEndsEveryLine() {
		// Every line gets a newline, even a last line that had none, so "a\nb" becomes "a\nb\n";
		// an empty stream gives "".
		assertEquals("a\nb\n", common.convertStreamToString(new ByteArrayInputStream("a\nb".getBytes())));
		assertEquals("", common.convertStreamToString(new ByteArrayInputStream(new byte[0])));
	}
}
