package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.List;

/**
 * Evaluates values and runs lists of statements.
 *
 */
public final class Evaluator {

  private Evaluator() {
  }

  /**
   * Evaluates a value: a statement is called, any other value is itself.
   */
  public static Value<?> evaluate(Scope scope, Value<?> value) {
    Preconditions.checkNotNull(value);
    // A statement runs again each time it is evaluated. Any other value comes back as the same
    // instance.
    return (value instanceof Statement) ? ((Statement) value).call(scope) : value;
  }

  /**
   * Evaluates the statements in order until one yields a break, a continue or a return.
   *
   * @return The break, continue or return met, otherwise undefined.
   */
  public static InternalValue executeStatements(Scope scope, List<Value<?>> statements) {
    for (Value<?> statement : statements) {
      Value<?> result = evaluate(scope, statement);
      // Other results are discarded, including plain values. Only break, continue and return stop
      // the run.
      if (isControlValue(result)) {
        // The marker is passed up unchanged, so the enclosing construct decides how to handle it.
        return (InternalValue) result;
      }
    }
    // An empty list also yields undefined.
    return InternalValue.UNDEFINED;
  }

  /**
   * Returns whether the value is a string, number, boolean, undefined or null.
   */
  public static boolean isPrimitive(Value<?> value) {
    return value instanceof StringValue || value instanceof NumberValue
        || value instanceof BooleanValue || value == InternalValue.UNDEFINED
        || value == InternalValue.NULL;
  }

  /**
   * Returns whether the value is a break, a continue or a return.
   */
  public static boolean isControlValue(Value<?> value) {
    // Break and continue match by identity. A return is any InternalValue built with a value.
    return value == InternalValue.BREAK || value == InternalValue.CONTINUE
        || (value instanceof InternalValue && ((InternalValue) value).isReturn());
  }
}
