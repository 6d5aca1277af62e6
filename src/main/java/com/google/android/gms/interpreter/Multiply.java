package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Provides the numerical multiplication of two specified numbers.
 *
 */
public class Multiply extends BaseFunction {
  /**
   * Perform the numerical multiplication of the two elements and return 'num1' times 'num2'.IEEE 754
   * floating point semantics is used in the multiplication. If 'num1' is Nan or 'num2' is NaN, then
   * the result shall be NaN. If 'num1' is +Infinity and 'num2' is +Infinity, then the result shall
   * be +Infinity. If 'num1' is +Infinity and 'num2' is -Infinity, then the result shall be -Infinity.
   * If 'num1' is -Infinity and 'num2' is +Infinity, then the result shall be -Infinity. If 'num1'
   * is -Infinity and 'num2' is -Infinity, then the result shall be +Infinity. If 'num1' is +Infinity
   * or -Infinity and 'num2' is either +0 or -0, then the result shall be NaN. If 'num1' is either
   *  +0 or -0 and 'num2' is +Infinity or -Infinity, then the result shall be NaN. If 'num1' is both
   *  +/-0 and 'num2' is also +/-0, then the result shall be +/-0 when the sign is the same and -/+0
   *  when the sign is different. If 'num1' is a finite value other than +0 or -0 and 'num2' is either
   *  +0 or -0, then the result shall be +/-0 when the signs of 'num1' and 'num2' are the same and
   *  -/+0 when the signs are different.  If 'num1' is either +0 or -0 and 'num2' is a finite value
   *  other than +0 or -0, then the result is the same as the previous case. In all other cases when
   *  the product of 'num1' and 'num2' is properly defined and is not too large it shall be
   *  representable in the result type, then the result of the multiply operation shall be the
   *  mathematical product represented in the result type.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be a number (or something coercible to a number). The second
   *          argument must be a number (or something coercible to a number).
   * @return The value of 'num1' times 'num2' as a number. Returns Infinity if one of the arguments is
   *         Infinity and the other isn't zero.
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
    } else if ((Double.isInfinite(leftValue) && (rightValue == 0.0)) ||
        ((leftValue == 0.0) && Double.isInfinite(rightValue))) {
      result = new NumberValue(Double.NaN);
    } else if (Double.isInfinite(leftValue) || Double.isInfinite(rightValue)) {
      // Double.compare treats -0.0 as negative, so the signs of both operands set the infinity's
      // sign, for example -Infinity times -2 is Infinity.
      boolean leftIsNegative = (Double.compare(leftValue, 0.0) < 0.0);
      boolean rightIsNegative = (Double.compare(rightValue, 0.0) < 0.0);
      boolean retvalShouldBeNegative = (leftIsNegative != rightIsNegative);
      result = new NumberValue(retvalShouldBeNegative ?
          Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
    } else {
      result = new NumberValue(leftValue * rightValue);
    }

    return result;
  }
}
