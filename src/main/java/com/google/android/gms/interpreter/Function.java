package com.google.android.gms.interpreter;

/**
 * A function of the script language.
 *
 */
public interface Function {
  /**
   * Calls the function.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The arguments, unevaluated: the function evaluates those it needs.
   * @return The result of the call.
   */
  Value<?> call(Scope scope, Value<?>... args);
}
