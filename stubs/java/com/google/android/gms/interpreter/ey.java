package com.google.android.gms.interpreter;

/**
 * Stand-in for Play services' ey: the client that com.google.firebase.a.a holds; the code calls no
 * member of it.
 */
public class ey {
}
