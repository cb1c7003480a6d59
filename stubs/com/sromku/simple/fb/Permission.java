// Stand-in for Simple Facebook's permissions (a sign-in service, not served).
package com.sromku.simple.fb;

public enum Permission {
    EMAIL, USER_FRIENDS;

    public enum Type {
        READ, PUBLISH
    }
}
