package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Add sum of two numbers or catenate two strings to produce new number or strings.
 *
 */
public class Add extends BaseFunction {

  /**
   * Adds the values supplied by the argument list. If either of the values are strings, a string is
   * returned that is the first argument coerced to a string with the second argument coerced to a
   * string appended to it. If both arguments are numbers, a new number is returned that is the sum
   * of the arguments.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument will be used as the left hand side of addition (add). The second
   *          argument will be used as the right hand side of the addition.
   * @return The sum of the first and second arguments or concatenation of strings if either
   *         argument is a string.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 2);
    Value<?> lhs = args[0];
    Value<?> rhs = args[1];
    // Internal markers other than undefined and null, such as control values, cannot be added.
    if ((lhs instanceof InternalValue && (lhs != InternalValue.UNDEFINED && lhs != InternalValue.NULL)) ||
        (rhs instanceof InternalValue && (rhs != InternalValue.UNDEFINED && rhs != InternalValue.NULL))) {
      throw new IllegalArgumentException("Illegal InternalType passed to Add.");
    } else if (lhs instanceof MapValue || lhs instanceof ArrayValue ||
        lhs instanceof ObjectValue) {
      // Containers become strings first so that, for example, an array plus a number concatenates.
      lhs = new StringValue(Coercion.asString(lhs));
    }
    if (rhs instanceof MapValue || rhs instanceof ArrayValue ||
        rhs instanceof ObjectValue) {
      rhs = new StringValue(Coercion.asString(rhs));
    }
    Value<?> result;
    // One string side is enough to force concatenation, so "a" + 1 yields "a1".
    if (lhs instanceof StringValue || rhs instanceof StringValue) {
      // Handle string concatenation.
      result = new StringValue(Coercion.asString(lhs) + Coercion.asString(rhs));
    } else {
      result = new NumberValue(Coercion.addNumbers(lhs, rhs));
    }
    return result;
  }
}
