// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no reachable registry
// serves: it loads nothing over the network and shows nothing.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
