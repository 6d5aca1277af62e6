package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' ClientSettings: the settings a client helper is made with; the code
 * reads none of them.
 */
public class ClientSettings {
}
