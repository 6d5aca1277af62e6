/*
 * Wraps a Java Boolean as the script language's boolean value.
 */
package com.google.android.gms.interpreter;

/**
 * A boolean.
 *
 */
public class BooleanValue extends Value<Boolean> {

  public BooleanValue(Boolean value) {
    super(value);
  }
}
