package com.ralmerix.widget.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.ralmerix.widget.constants.Constantes;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Saves the toggle's state under the channel's key in SHARED_NOTIF, and subscribes to or
 * unsubscribes from the Firebase topic of the same name.
 */
public class NotificationOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private String canal;

    public void setCanal(String canal) {
        this.canal = canal;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences shared = buttonView.getContext().getSharedPreferences(Constantes.SHARED_NOTIF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(canal, isChecked);
        editor.commit();

        if (isChecked) {
            FirebaseMessaging.getInstance().subscribeToTopic(canal);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(canal);
        }
    }

}
