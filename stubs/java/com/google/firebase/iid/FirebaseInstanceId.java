// Stand-in for Firebase's FirebaseInstanceId: no push server is reachable, so the device token is
// a random id made once per run of the app.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; Firebase's getToken returns null until a token has been made.
     */
    public String getToken() {
        return token;
    }
}
