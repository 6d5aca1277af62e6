package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Helper class to get a given variable.
 *
 */
public class GetVariable implements Function {

  /**
   * Get the value of a given variable.
   *
   * @param scope The variable scope.
   * @param args The list of arguments. There must be only one argument and it must be a string.
   * @return The value of the variable.
   */
  @Override
  public Value<?> call(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 1);
    Preconditions.checkArgument(args[0] instanceof StringValue);
    // Only undefined and null may come back among internal markers; control markers stored in a
    // variable would otherwise leak into expressions.
    Value<?> result = scope.get(((StringValue) args[0]).getValue());
    if (result instanceof Statement) {
      throw new IllegalStateException("Illegal Statement type encountered in Get.");
    } else if (result instanceof InternalValue) {
      if (result != InternalValue.UNDEFINED && result != InternalValue.NULL) {
        throw new IllegalStateException("Illegal InternalType encountered in Get.");
      }
    }
    return result;
  }
}
