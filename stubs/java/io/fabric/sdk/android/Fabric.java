// Stand-in for Fabric: starts the kits the app uses; the stand-in kits need no start.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
