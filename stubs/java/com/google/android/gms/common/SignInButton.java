// Stand-in for Google Play services' SignInButton (the app creates it but signs in through GoogleApiClient).
package com.google.android.gms.common;

import android.content.Context;
import android.widget.FrameLayout;

public final class SignInButton extends FrameLayout {

    public SignInButton(Context context) {
        super(context);
    }
}
