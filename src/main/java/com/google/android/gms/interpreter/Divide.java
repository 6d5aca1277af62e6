package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Provides the numerical division of two specified numbers.
 *
 */
public class Divide extends BaseFunction {
  /**
   * Perform the numerical division of the first element by the second and return 'num1' divided by
   * 'num2'. If both 'num1' and 'num2' are either +Infinity or -Infinity, the result will be NaN. If
   * either 'num1' or 'num2' is NaN, the result will be NaN. If 'num1' is either +Infinity or -Infinity
   * and 'num2' is neither +Infinity nor -Infinity, the result will be either +Infinity or -Infinity.
   * If 'num1' is finite and 'num2' is either +Infinity or -Infinity, the result will be +0 if the
   * signs of both 'num1' and 'num2' are identical and -0 if they are different. If 'num1' is +0 or
   * -0 and 'num2' is +0 or -0, the result is NaN. If 'num1' is +0 and 'num 2' is > +0, the result
   * is +0. If 'num1' is not infinity and is bigger than 0 and 'num2' is +0, then the result will be
   * +Infinity. If 'num1' is also negative, then it will be -Infinity. IEEE 754 floating point
   * semantics is used in the division.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be a number (or something coercible to a number). The second
   *          argument must be a number (or something coercible to a number).
   * @return The value of 'num1' / 'num2' as a number. Returns Infinity if the first argument is
   *         Infinity and the second wasn't Infinity.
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
    } else if (Double.isInfinite(leftValue) && Double.isInfinite(rightValue)) {
      // Both infinite gives NaN whatever the signs, for example Infinity / -Infinity.
      result = new NumberValue(Double.NaN);
    } else {
      // Double.compare treats -0.0 as below 0.0, so the sign of zero decides the result sign; for
      // example 1 / -0.0 is -Infinity.
      boolean leftIsNegative = (Double.compare(leftValue, 0.0) < 0.0);
      boolean rightIsNegative = (Double.compare(rightValue, 0.0) < 0.0);
      boolean retvalShouldBeNegative = (leftIsNegative != rightIsNegative);
      if (Double.isInfinite(leftValue)) {
        result = new NumberValue(retvalShouldBeNegative ?
            Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
      } else if (Double.isInfinite(rightValue)) {
        // Finite over infinite is a zero carrying the combined sign, for example -5 / Infinity is
        // -0.0.
        result = new NumberValue(retvalShouldBeNegative ? -0.0 : 0.0);
      } else if (leftValue == 0.0) {
        if (rightValue == 0.0) {
          // Zero over zero of either sign is NaN.
          result = new NumberValue(Double.NaN);
        } else {
          result = new NumberValue(retvalShouldBeNegative ? -0.0 : 0.0);
        }
      } else if (!Double.isInfinite(leftValue) && leftValue != 0.0 && rightValue == 0.0) {
        // A nonzero finite number over zero is infinite with the combined sign, for example -3 /
        // 0.0 is -Infinity.
        result = new NumberValue(retvalShouldBeNegative ?
            Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
      } else {
        result = new NumberValue(leftValue / rightValue);
      }
    }

    return result;
  }
}
