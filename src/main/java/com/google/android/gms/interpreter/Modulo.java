package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Provides the numerical modulo division of two specified numbers.
 *
 */
public class Modulo extends BaseFunction {
  /**
   * Perform the numerical modulo division of the first element by the second and return 'num1' modulo
   * 'num2'
   * @see Divide#evaluate(Scope,Value...)
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be a number (or something coercible to a number). The second
   *          argument must be a number (or something coercible to a number).
   * @return The value of 'num1' % 'num2' as a number. Returns NaN if 'num1' is Infinity or 'num2' is
   *         zero, and 'num1' if 'num2' is Infinity.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 2);
    double leftValue = Coercion.asNumber(args[0]);
    double rightValue = Coercion.asNumber(args[1]);

    Value<?> result;
    if (Double.isNaN(leftValue) || Double.isNaN(rightValue)) {
      result = new NumberValue(Double.NaN);
    } else if (Double.isInfinite(leftValue) || rightValue == 0.0) {
      result = new NumberValue(Double.NaN);
    } else if (!Double.isInfinite(leftValue) && Double.isInfinite(rightValue)) {
      // A finite dividend with an infinite divisor is returned unchanged, for example 7 % Infinity
      // is 7.
      result = new NumberValue(leftValue);
    } else if (leftValue == 0.0 && rightValue != 0.0 && !Double.isInfinite(rightValue)) {
      // A zero dividend is returned as is, keeping its sign, for example -0.0 % 5 is -0.0.
      result = new NumberValue(leftValue);
    } else {
      // Java's remainder takes the sign of the dividend, for example -7 % 3 is -1.
      result = new NumberValue(leftValue % rightValue);
    }

    return result;
  }
}
