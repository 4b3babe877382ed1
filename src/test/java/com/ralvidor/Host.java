package com.ralvidor;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part that Robolectric leaves out: an installed package carries its signing
 * certificate, which SplashScreenActivity reads.
 */
public final class Host {

    private Host() {
    }

    public static void signPackage() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ralvidor");
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
    }
}
