/*
 * Runs once per process start: it creates the shared interstitial through AdManager, starts Flurry
 * analytics and then handles first-launch setup. The "primerAcceso" int in the SHARED_NOTIF
 * preferences records whether that setup has run. While it is 0, the app subscribes Firebase
 * messaging to "finJornada" and to every channel whose stored toggle is true, then marks the setup
 * done.
 */
package com.ralmerix.widget.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import com.ralmerix.widget.ads.AdManager;
import com.ralmerix.widget.constants.Constantes;
import com.flurry.android.FlurryAgent;
import com.google.firebase.messaging.FirebaseMessaging;

public class WidgetApplication extends Application {

    @Override
    public void onCreate() {
        // Stores the interstitial in AdManager's static field, so later no-arg AdManager instances
        // can load and show it.
        new AdManager(this);
        super.onCreate();
        // configure Flurry
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .build(this, Constantes.FLURRY_API_KEY);
        }


        SharedPreferences shared = getApplicationContext().getSharedPreferences(Constantes.SHARED_NOTIF, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        // First launch: subscribe to the stored notification topics
        if (shared.getInt("primerAcceso", 0)==0){
            // The default of true means "finJornada" is subscribed on a fresh install, when no key
            // exists yet.
            if(shared.getBoolean("finJornada", true)){
                FirebaseMessaging.getInstance().subscribeToTopic("finJornada");
            }
            for(String channel: Constantes.CHANNELS){
                if(shared.getBoolean(channel, false)){
                    FirebaseMessaging.getInstance().subscribeToTopic(channel);
                }
            }
            editor.putInt("primerAcceso", 1);
            // Persisting true keeps the adapter's toggle, which defaults to false, in step with
            // the subscription made above.
            editor.putBoolean("finJornada", true);
            // commit writes synchronously, so primerAcceso is 1 before onCreate returns and later
            // launches skip this block.
            editor.commit();

        }
    }

}
