package com.google.android.gms.interpreter;

/**
 * A number: a double, as all numbers of the language are.
 *
 */
public class NumberValue extends Value<Double> {

  /**
   * The Double is stored as given, NaN and -0 included.
   */
  public NumberValue(Double value) {
    super(value);
  }
}
