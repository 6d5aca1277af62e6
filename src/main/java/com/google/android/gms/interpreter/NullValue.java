package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Helper class to return internal '!Null'.
 *
 */
public class NullValue implements Function {
  /**
   * Returns an internal representation of '!Null'.
   *
   * @param scope The variable scope.
   * @param args The list of arguments. There must be no arguments.
   * @return The internal representation denoting '!Null'.
   */
  @Override
  public Value<?> call(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 0);
    // Takes no arguments; any argument is rejected rather than ignored.
    return InternalValue.NULL;
  }
}
