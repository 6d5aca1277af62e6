package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.List;

/**
 * A special purpose function which implements 'if/else'.
 *
 */
public class Conditional extends BaseFunction {

  /**
   * Implements 'if/else'. The first argument is coerced to a boolean. If it is true, the statements
   * of the second argument are executed, otherwise those of the optional third argument.
   *
   * This function does not evaluate the statements in its lists upon entry. It directly manipulates
   * the contents of the {@link ArrayValue} and will evaluate the elements of the array as required,
   * with {@link Evaluator#executeStatements(Scope, java.util.List)}.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args A list of arguments to evaluate. The first argument is the condition. The second
   *          argument must be a list of statements for the true branch. The optional third argument
   *          must be a list of statements for the false branch.
   * @return The break, continue or return result of the executed statements, otherwise undefined.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    // The false branch is optional; with two arguments a false condition runs an empty statement
    // list.
    Preconditions.checkArgument(args.length == 2 || args.length == 3);
    Preconditions.checkArgument(args[1] instanceof ArrayValue);
    if (args.length == 3) {
      Preconditions.checkArgument(args[2] instanceof ArrayValue);
    }

    // The empty default lets a false condition without an else branch still go through
    // executeStatements.
    List<Value<?>> statements = new ArrayList<Value<?>>();
    if (Coercion.asBoolean(args[0])) {
      statements = ((ArrayValue) args[1]).getValue();
    } else if (args.length > 2) {
      statements = ((ArrayValue) args[2]).getValue();
    }

    // Execute the chosen statements.
    InternalValue result = Evaluator.executeStatements(scope, statements);
    // Break, continue and return must propagate so the enclosing loop or function can act on them.
    if (Evaluator.isControlValue(result)) {
      return result;
    }

    return InternalValue.UNDEFINED;
  }
}
