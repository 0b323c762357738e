// Stand-in for the ads SDK (an ad service, not rebuilt here). loadAd makes an ad ready at once;
// show reports it displayed and seen, then, as there is no ad screen here, dismissed, and the ad
// is used up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once on the caller's thread; the SDK loads over the network and calls
     * onAdLoaded later.
     */
    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        loaded = false;
        listener.onInterstitialDismissed(this);
    }
}
