package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * A function whose arguments are all evaluated, in order, before it runs.
 *
 */
public abstract class BaseFunction implements Function {

  /**
   * Each argument is evaluated once, left to right, before evaluate runs. A null argument array
   * reaches evaluate as null.
   */
  @Override
  public Value<?> call(Scope scope, Value<?>... args) {
    Preconditions.checkNotNull(scope);
    Value<?>[] values = null;
    if (args != null) {
      values = new Value<?>[args.length];
      for (int i = 0; i < args.length; i++) {
        // A null element fails the null check in Evaluator.evaluate.
        values[i] = Evaluator.evaluate(scope, args[i]);
      }
    }
    return evaluate(scope, values);
  }

  /**
   * Runs the function on its evaluated arguments.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The evaluated arguments.
   * @return The result of the function.
   */
  protected abstract Value<?> evaluate(Scope scope, Value<?>... args);
}
