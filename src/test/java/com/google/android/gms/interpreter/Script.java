/*
 * Static helpers for the interpreter tests. They wrap Java numbers, strings, lists and function
 * calls as interpreter values, and they assert on results by casting to the expected value type
 * and comparing its payload.
 */
package com.google.android.gms.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

/**
 * Builds script values and checks results for the interpreter tests.
 */
final class Script {

  private Script() {
  }

  static NumberValue num(double value) {
    return new NumberValue(value);
  }

  static StringValue str(String value) {
    return new StringValue(value);
  }

  static ArrayValue list(Value<?>... values) {
    return new ArrayValue(Arrays.asList(values));
  }

  static Statement call(Function function, Value<?>... args) {
    return new Statement(function, args);
  }

  /** Compares as Double.equals does, so -0.0 differs from 0.0 and NaN equals NaN. */
  static void assertNumber(double expected, Value<?> actual) {
    // A result of the wrong value type shows up as a ClassCastException rather than an assertion
    // failure.
    assertEquals(Double.valueOf(expected), ((NumberValue) actual).getValue());
  }

  static void assertString(String expected, Value<?> actual) {
    assertEquals(expected, ((StringValue) actual).getValue());
  }

  static void assertRejected(Function function, Value<?>... args) {
    // Each call runs in a fresh Scope, so the rejection cannot depend on variables a test
    // declared.
    assertThrows(IllegalArgumentException.class, () -> function.call(new Scope(), args));
  }
}
