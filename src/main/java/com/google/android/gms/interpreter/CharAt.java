package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Retrieve character at given index of string.
 *
 */
public class CharAt extends BaseFunction {
  /**
   * Returns the character of the string at the given index. If the index is not provided, 0 is
   * used. If the given index is outside the bounds of the given string, the empty string is
   * returned.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be a string. The second argument, if given, must be an
   *          index of the character to return.
   * @return The character at the given index.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 1 || args.length == 2);
    Preconditions.checkArgument(args[0] instanceof StringValue);
    String string = ((StringValue) args[0]).getValue();
    // The index is cast to int after integer coercion; a missing index means 0.
    int index = (args.length == 2) ? (int) Coercion.asInteger(args[1]) : 0;
    // An out-of-range index, negative or past the end, yields the empty string rather than
    // throwing.
    return index  >= 0 && index < string.length() ? new StringValue(
        String.valueOf(string.charAt(index))) : new StringValue("");
  }
}
