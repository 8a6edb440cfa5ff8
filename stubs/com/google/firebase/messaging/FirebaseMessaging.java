// Stand-in for Firebase Cloud Messaging (not served here): keeps this device's set of push topics
// and logs each change; no message ever arrives.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.TreeSet;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final TreeSet<String> topics = new TreeSet<String>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribe " + topic + " -> " + topics);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i("FirebaseMessaging", "unsubscribe " + topic + " -> " + topics);
    }
}
