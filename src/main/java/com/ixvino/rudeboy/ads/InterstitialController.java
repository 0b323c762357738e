/*
 * Wraps one interstitial ad so callers can show it when it is ready and resume their own work
 * afterwards. The constructor starts loading at once. showAd shows the ad only when it is loaded
 * and reports whether it did. After a dismissal, the listener reloads the ad and calls the
 * registered implementer's continueAction. Failed loads are retried on a new thread.
 */
package com.ixvino.rudeboy.ads;

import android.content.Context;

import com.ixvino.rudeboy.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.concurrent.TimeUnit;

public class InterstitialController {
    private Context context;
    private InterstitialAd interstitialAd;
    private InterstitialAdListener listener;
    private IntersitialAdImplementer implementer;
    /**
     * Seconds to wait before the next retry; it grows by one after each retry wait.
     */
    private int wait_seconds_counter = 0;

    public InterstitialController(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context, context.getString(R.string.facebook_ads_interstitial));
        listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads first so a fresh ad is ready for the next showAd call, then resumes the
                // caller's action.
                interstitialAd.loadAd();
                if (implementer!=null){
                    implementer.continueAction();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // retry loading after a growing delay
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The first retry waits 0 seconds, the second 1, the third 2, and so
                            // on.
                            TimeUnit.SECONDS.sleep(wait_seconds_counter);
                            wait_seconds_counter += 1;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        interstitialAd.loadAd();
                    }
                }).start();

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();
    }


    public void setImplementer(IntersitialAdImplementer implementer) {
        this.implementer = implementer;
    }

    /**
     * Returns false without showing anything when no ad is loaded; callers must then continue on
     * their own, since no dismiss callback follows.
     */
    public boolean showAd() {
        boolean is_loaded = interstitialAd.isAdLoaded();
        if (is_loaded) {
            interstitialAd.show();
        }
        return is_loaded;
    }
}
