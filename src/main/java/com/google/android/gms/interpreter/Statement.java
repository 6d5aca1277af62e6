package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * A call in a script: a function and its arguments, left unevaluated for the function to evaluate
 * as it needs them.
 *
 */
public final class Statement extends Value<Function> {
  private final Value<?>[] arguments;

  public Statement(Function function, Value<?>... arguments) {
    super(Preconditions.checkNotNull(function));
    // Arguments stay unevaluated. Every call passes this same array to the function.
    this.arguments = Preconditions.checkNotNull(arguments);
  }

  /**
   * Calls the function with the arguments in the given scope.
   */
  public Value<?> call(Scope scope) {
    // The function decides which arguments to evaluate, and when.
    return getValue().call(scope, arguments);
  }
}
