// Stand-in for AdMob's AdListener (Google Mobile Ads is not served here).
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Runs when the user closes a shown ad. */
    public void onAdClosed() {
    }
}
