// Stand-in for Firebase's FirebaseMessaging: no push server is reachable, so topic subscriptions
// are only kept in memory.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps any topic, even null; Firebase's throws IllegalArgumentException for a malformed topic
     * name.
     */
    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
