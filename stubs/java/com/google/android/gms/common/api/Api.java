// Stand-in for Google Play services' Api: names an API a GoogleApiClient connects to.
package com.google.android.gms.common.api;

public final class Api {

    // System property holding the account this API signs in with ("id|name|avatar url"); null: no sign-in
    final String accountProperty;

    public Api(String accountProperty) {
        this.accountProperty = accountProperty;
    }
}
