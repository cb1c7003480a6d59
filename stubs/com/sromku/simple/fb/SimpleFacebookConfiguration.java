// Stand-in for Simple Facebook's configuration (a sign-in service, not served): the app id and
// the permissions asked for.
package com.sromku.simple.fb;

public final class SimpleFacebookConfiguration {

    final String appId;
    final Permission[] permissions;

    private SimpleFacebookConfiguration(final Builder builder) {
        appId = builder.appId;
        permissions = builder.permissions;
    }

    public static final class Builder {
        private String appId;
        private Permission[] permissions = {};

        public Builder setAppId(final String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPermissions(final Permission[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
