package com.google.android.gms.interpreter;

/**
 * An object of the host that a script holds and may set properties on.
 *
 */
public class ObjectValue extends Value<Object> {

  /**
   * The host object is held as is, with no copy or wrapper.
   */
  public ObjectValue(Object value) {
    super(value);
  }
}
