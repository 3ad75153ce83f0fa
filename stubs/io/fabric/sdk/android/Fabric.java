package io.fabric.sdk.android;

import android.content.Context;

/**
 * Plain stand-in for Fabric: crash reporting is not rebuilt here, so with() starts no kit.
 */
public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        // Each call returns a new object, whereas the library returns one shared instance.
        return new Fabric();
    }
}
