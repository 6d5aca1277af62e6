package com.google.firebase.a;

import com.google.android.gms.interpreter.ey;

/**
 * Holds one ey instance, checked by Preconditions.checkNotNull before it is stored; the nested classes have no members.
 */
public final class a {
    private final ey a;

    public a(ey client) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(client);
        this.a = client;
    }

    public static class c {

    }

    public static class b {

    }

    public static class a_2 {

    }
}
