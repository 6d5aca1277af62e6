package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Find the index of the second string in the first string.
 *
 */
public class IndexOf extends BaseFunction {

  /**
   * Finds the first occurrence of the pattern in the given string after the provided index.
   * If the index is not provided, 0 is used. If the string is not found -1 is returned.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be a string.
   *          The second argument is the string to search for (coerced to a string).
   *          The third argument, if given, must be a number (or something coercible to a number).
   * @return The index of the first occurrence of the pattern in the given string or -1 if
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
    // A missing start index means searching from the beginning.
    double start = (args.length < 3) ? 0 : Coercion.asInteger(args[2]);
    // The start is clamped to the string, for example -4 becomes 0 and 99 on a 5-character string
    // becomes 5.
    int fromIndex = (int) Math.min(Math.max(start, 0), string.length());
    return new NumberValue((double) string.indexOf(pattern, fromIndex));
  }
}
