package com.google.android.gms.interpreter;

/**
 * Stand-in for Play services' client options: the options a client builder takes; the code names
 * the type only.
 */
public interface ClientOptions {
}
