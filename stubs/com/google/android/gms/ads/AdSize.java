// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no reachable registry
// serves: it loads nothing over the network and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** Height in dp of the stand-in's banner. */
    final int height = 50;

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
