package com.google.android.gms.interpreter;

/**
 * Stand-in for Play services' API result: what a client builder builds; the code names the type
 * only.
 */
public interface ApiResult {
}
