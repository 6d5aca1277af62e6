package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Helper class to undefine variables from variable scope.
 *
 */
public class UndefineVariables implements Function {
  /**
   * Undefine the given variables.
   *
   * @param scope The variable scope.
   * @param args The list of arguments. There must be at least one argument and must be strings.
   * @return Returns the value !Undefined.
   */
  @Override
  public Value<?> call(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    // At least one name is required, and each is re-declared as undefined in the given scope.
    Preconditions.checkArgument(args.length > 0);
    for (Value<?> arg : args) {
      Preconditions.checkNotNull(arg);
      Preconditions.checkArgument(arg instanceof StringValue);
      scope.declare(((StringValue) arg).getValue(), InternalValue.UNDEFINED);
    }
    return InternalValue.UNDEFINED;
  }
}
