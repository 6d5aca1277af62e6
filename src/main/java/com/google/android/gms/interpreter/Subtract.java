package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Provides numerical subtraction of two numbers.
 *
 */
public class Subtract extends BaseFunction {
  /**
   * Perform the subtraction of the two elements and return 'num1' - 'num2'. If any of the operands
   * is not a number, they are coerced to be numbers with {@link Coercion#asNumber(Value)}. The return
   * value is a number.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be a number (or something coercible to a number). The second
   *          argument must be a number (or something coercible to a number).
   * @return The value of 'num1' - 'num2' as a number. If either of the operands is not a number,
   *         both arguments are coerced to be numbers and the result is a number.
   * @throws NullPointerException if 'num1' or 'num2' is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 2);
    // Subtraction is done as adding the negated right operand, so both operands take the numeric
    // addition path and never concatenate.
    NumberValue negated = new NumberValue(-1 * Coercion.asNumber(args[1]));
    return new NumberValue(Coercion.addNumbers(args[0], negated));
  }
}
