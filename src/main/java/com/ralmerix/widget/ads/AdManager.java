/*
 * Holds one InterstitialAd in a static field shared by all instances. The Context constructor must
 * run first, as WidgetApplication does; instances made with the no-arg constructor only reach that
 * static ad through createAd and getAd.
 */
package com.ralmerix.widget.ads;

import android.content.Context;

import com.ralmerix.widget.constants.Constantes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    static InterstitialAd ad;

    public AdManager(Context context){
        ad = new InterstitialAd(context);
        ad.setAdUnitId(Constantes.ADMOB_INTERSTITIAL);
    }

    public AdManager(){
    }

    public void createAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }

    public InterstitialAd getAd(){
        return ad;
    }
}
