package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Find the last occurrence index of the second string in the first string optionally before a fromIndex.
 *
 */
public class LastIndexOf extends BaseFunction {

  /**
   * Finds the last occurrence of the pattern in the given string before the provided index.
   * If the index is not provided, the furthest possible index in the string is used. If the
   * string is not found -1 is returned.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be a string.
   *          The second argument is the string to search for (coerced to a string).
   *          The third argument, if given, must be a number (or something coercible to a number).
   * @return The index of the last occurrence of the pattern in the given string or -1 if
   *         pattern not found.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 2 || args.length == 3);
    Preconditions.checkArgument(args[0] instanceof StringValue);
    String string = ((StringValue) args[0]).getValue();
    String pattern = Coercion.asString(args[1]);
    // A missing or NaN start means searching from the end.
    double start = (args.length == 3 && !Double.isNaN(Coercion.asNumber(args[2]))) ?
        Coercion.asInteger(args[2]) : Double.POSITIVE_INFINITY;
    // The clamp keeps the start inside the string, so infinity becomes the string length and
    // negatives become 0.
    int fromIndex = (int) Math.min(Math.max(start, 0), string.length());
    return new NumberValue((double) string.lastIndexOf(pattern, fromIndex));
  }
}
