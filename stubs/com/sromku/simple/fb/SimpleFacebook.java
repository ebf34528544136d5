/*
 * Stand-in for the Facebook login library, a sign-in service that can't be had here. It opens no
 * Facebook screen: login answers through the listener from the configuration it was given, failing
 * with a reason when none with an app id was set, else logging in. Only the members that the app
 * calls.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

public class SimpleFacebook {
	private static SimpleFacebook mInstance = null;
	private static SimpleFacebookConfiguration mConfiguration = null;

	private SimpleFacebook() {}

	public static synchronized SimpleFacebook getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new SimpleFacebook();
		}
		return mInstance;
	}

	public static void setConfiguration(SimpleFacebookConfiguration configuration) {
		mConfiguration = configuration;
	}

	public void login(OnLoginListener onLoginListener) {
		if (mConfiguration == null || mConfiguration.appId == null || mConfiguration.appId.length() == 0) {
			onLoginListener.onFail("You didn't set a configuration with an app id");
			return;
		}
		onLoginListener.onThinking();
		onLoginListener.onLogin();
	}

	/** No Facebook screen is opened here, so there is no result to take: returns false. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public interface OnLoginListener {
		void onFail(String reason);
		void onException(Throwable throwable);
		void onThinking();
		void onLogin();
		void onNotAcceptingPermissions();
	}

	public interface OnPublishListener {
		void onFail(String reason);
		void onException(Throwable throwable);
		void onThinking();
		void onComplete(String id);
	}
}
