package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Provides the concatenation of strings.
 *
 */
public class Concat extends BaseFunction {

  /**
   * Create string using arguments
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The list of strings to be appended together. There must be at least one
   *   argument, and it must be a string.
   * @return The concatenation of the strings provided by the argument list with the first
   *   argument forming the left most concatenated strings.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length > 0);
    // Only the first argument must be a string; later ones are coerced, so ("a", 1, true) gives a
    // string starting "a1".
    Preconditions.checkArgument(args[0] instanceof StringValue);
    StringBuilder builder = new StringBuilder(((StringValue) args[0]).getValue());
    for (int i = 1; i < args.length; ++i) {
      builder.append(Coercion.asString(args[i]));
    }
    return new StringValue(builder.toString());
  }
}
