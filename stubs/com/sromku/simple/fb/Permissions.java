/*
 * Stand-in for the Facebook login library's permissions, a sign-in service that can't be had here.
 * Only the members that the app calls.
 */
package com.sromku.simple.fb;

public enum Permissions {
	USER_PHOTOS,
	EMAIL,
	PUBLISH_ACTION
}
