/*
 * Checks terms_of_use under Robolectric. Enter to Win must open select_photo_source_v2 only once
 * the agree box is checked. That choice is saved in ELCommon and in the iAgreeChecked preference.
 * Back must step through the terms WebView's history before the screen handles it.
 */
package com.vellavia.sexyhair.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsOfUseTest {
	private terms_of_use activity;

	@Before
	public void setUp() {
		// The flag lives on the ELCommon singleton, so it is cleared before the screen is built.
		ELCommon.getInstance().iAgreeChecked = false;
		activity = Robolectric.buildActivity(terms_of_use.class).setup().get();
	}

	@Test
	public void enterToWinOpensPhotoSourceOnlyOnceAgreed() {
		activity.findViewById(R.id.btnEnterToWin).performClick();
		// Without the tick no activity is started and the flag stays false.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(ELCommon.getInstance().iAgreeChecked);

		((CheckBox) activity.findViewById(R.id.chkIAgree)).setChecked(true);
		activity.findViewById(R.id.btnEnterToWin).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(select_photo_source_v2.class.getName(), next.getComponent().getClassName());
		assertTrue(ELCommon.getInstance().iAgreeChecked);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("iAgreeChecked", false));
	}

	@Test
	public void backStepsBackThroughLinksBeforeLeaving() {
		WebView webView = (WebView) activity.findViewById(R.id.txtTerms);
		// The terms are loaded as data rather than from a URL, and that data must contain "Terms
		// of Use".
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Terms of Use"));
		assertFalse(webView.canGoBack());

		// the terms page (its history URL is "") and then a link followed inside it
		shadowOf(webView).pushEntryToHistory("");
		shadowOf(webView).pushEntryToHistory("https://lumina.example/privacy");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With two history entries Back is taken by the screen: onKeyDown returns true and goBack
		// runs once.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(webView.canGoBack());

		// back on the first page is left to the activity
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// canGoBack is now false, so no further goBack is made and the count stays at 1.
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
	}
}
