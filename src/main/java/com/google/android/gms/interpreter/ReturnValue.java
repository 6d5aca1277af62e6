package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Returns the value provided with a return internal marker.
 *
 */
public class ReturnValue extends BaseFunction {

  /**
   * Wraps the argument with an internal return marker.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be the value to return. If no argument is provided, the
   *          undefined value is returned.
   * @return The internal value representing the return.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length <= 1);
    // A bare return with no argument wraps undefined, so callers always receive a return marker.
    Value<?> result = (args.length < 1) ? InternalValue.UNDEFINED : args[0];
    return new InternalValue(result);
  }
}
