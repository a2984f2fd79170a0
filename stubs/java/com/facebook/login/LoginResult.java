// Stand-in for the Facebook SDK's LoginResult: a successful sign-in and the permissions it granted.
package com.facebook.login;

import java.util.Set;

public final class LoginResult {

    private final Set<String> grantedPermissions;

    public LoginResult(Set<String> grantedPermissions) {
        this.grantedPermissions = grantedPermissions;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return grantedPermissions;
    }
}
