package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.List;

/**
 * Implement a 'while' loop structure using a primitive function.
 *
 */
public class While implements Function {
  /**
   * Evaluates the first argument as a boolean and, while it is true, executes the loop body and
   * then evaluates the second argument. If the third argument is true, the loop body is executed
   * once before the condition is checked the first time.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args A list of arguments to evaluate. The first argument (which is unevaluated) must be
   *          the condition. The second argument (which is unevaluated) is evaluated after each run
   *          of the loop body. The third argument must be a boolean value that tells if the loop
   *          body runs once before checking the conditional. The fourth argument must evaluate to
   *          the list of statements forming the loop body.
   * @return The result of executing the statements.
   */
  @Override
  public Value<?> call(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 4);

    // Evaluate the last argument to get the list of statements of the loop body.
    Value<?> body = Evaluator.evaluate(scope, args[3]);
    Preconditions.checkArgument(body instanceof ArrayValue);
    List<Value<?>> statements = ((ArrayValue) body).getValue();

    Value<?> isDoWhile = args[2];
    // The do-while flag is used as given, unevaluated, and must already be a boolean.
    Preconditions.checkArgument(isDoWhile instanceof BooleanValue);
    boolean doWhile = ((BooleanValue) isDoWhile).getValue();

    // Check if this is a do-while loop, meaning that we need to
    // run once without checking the while condition.
    if (doWhile) {
      InternalValue result = Evaluator.executeStatements(scope, statements);
      // A break ends the loop with undefined; a return result is handed back unchanged.
      if (result == InternalValue.BREAK) {
        return InternalValue.UNDEFINED;
      } else if (result.isReturn()) {
        return result;
      }
    }

    // The condition is re-evaluated before every pass, including after a do-while first run.
    while (Coercion.asBoolean(Evaluator.evaluate(scope, args[0]))) {
      InternalValue result = Evaluator.executeStatements(scope, statements);
      if (result == InternalValue.BREAK) {
        return InternalValue.UNDEFINED;
      } else if (result.isReturn()) {
        return result;
      }
      // The update expression runs only after a body that did not break or return, as in a for
      // loop.
      Evaluator.evaluate(scope, args[1]);
    }

    return InternalValue.UNDEFINED;
  }
}
