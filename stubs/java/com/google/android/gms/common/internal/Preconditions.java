package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' Preconditions: checks that throw when a caller breaks a rule.
 */
public final class Preconditions {

  private Preconditions() {
  }

  /**
   * @throws IllegalArgumentException if the expression is false.
   */
  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * @return The reference.
   * @throws NullPointerException if the reference is null.
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }
}
