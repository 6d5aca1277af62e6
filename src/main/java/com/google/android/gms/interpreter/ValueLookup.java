package com.google.android.gms.interpreter;

/**
 * A source of stored values, found by name.
 *
 */
public interface ValueLookup {
  /**
   * Returns the value stored under the name.
   */
  Value<?> lookup(String name);
}
