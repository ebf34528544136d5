/*
 * Stand-in for the Facebook login library's configuration, a sign-in service that can't be had
 * here. Only the members that the app calls.
 */
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {
	final String appId;
	final String namespace;
	final Permissions[] permissions;

	private SimpleFacebookConfiguration(Builder builder) {
		appId = builder.appId;
		namespace = builder.namespace;
		permissions = builder.permissions;
	}

	public static class Builder {
		private String appId;
		private String namespace;
		private Permissions[] permissions = new Permissions[0];

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setNamespace(String namespace) {
			this.namespace = namespace;
			return this;
		}

		public Builder setPermissions(Permissions[] permissions) {
			this.permissions = permissions;
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return new SimpleFacebookConfiguration(this);
		}
	}
}
