/*
 * Expects building HelloFacebookSampleActivity to log "Logged in" under the empty tag;
 * SimpleFacebook.login reaches onLogin only once a configuration with a non-empty app id was set.
 */
package com.vellavia.sexyhair.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelloFacebookSampleActivityTest {
	@Test
	public void startingTheScreenLogsIn() {
		Robolectric.buildActivity(HelloFacebookSampleActivity.class).setup();
		assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.equals("Logged in")));
	}
}
