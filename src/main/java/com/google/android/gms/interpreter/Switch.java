package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.List;

/**
 * A special purpose function which implements 'switch'.
 *
 */
public class Switch extends BaseFunction {

  /**
   * Implements 'switch'. The first argument is the value that is being switched on. The second
   * argument is a list of case values to be compared to it. The third argument is a list of
   * statement lists, one for the case at the same index, optionally followed by one more for the
   * default case. Once a case matches, the statements of that case and of every following case are
   * executed until a break, continue or return. If the list of bodies is one longer than the list of
   * cases, the last body is executed afterwards unless an earlier body ended in a break, continue
   * or return.
   *
   * This function does not evaluate the case values and statements in its lists upon entry. It
   * directly manipulates the contents of the {@link ArrayValue} and will evaluate the elements of
   * the array as required, with {@link Evaluator#executeStatements(Scope, java.util.List)}.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args A list of arguments to evaluate. The first argument is the value switched on. The
   *          second argument must be a list whose members are evaluated to {@link Value}s and
   *          compared to the first argument. The third argument must be a list whose members are
   *          the statement lists to execute for the case at the same index.
   * @return The continue or return result of the executed statements, otherwise undefined.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 3);
    Preconditions.checkArgument(args[1] instanceof ArrayValue);
    Preconditions.checkArgument(args[2] instanceof ArrayValue);

    // Retrieve the values and statements to be evaluated.
    Value<?> expressionValue = args[0];
    List<Value<?>> cases = ((ArrayValue) args[1]).getValue();
    List<Value<?>> statementArrays = ((ArrayValue) args[2]).getValue();

    // This better be a properly defined switch.
    Preconditions.checkArgument(statementArrays.size() <= cases.size() + 1);

    // Execute the case statements once there is a match. The statements of the following cases
    // are executed as well. A break ends the switch; a continue or a return is handed back.
    boolean matched = false;
    for (int i = 0; i < cases.size(); i++) {
      // Once matched, later cases fall through without evaluating their case expressions.
      if (matched || Coercion.areEqual(expressionValue, Evaluator.evaluate(scope, cases.get(i)))) {
        InternalValue execResult = Evaluator.executeStatements(scope,
            ((ArrayValue) statementArrays.get(i)).getValue());
        // A continue or return is passed up to the enclosing loop or function; a break only ends
        // the switch.
        if (execResult == InternalValue.CONTINUE || execResult.isReturn()) {
          return execResult;
        } else if (execResult == InternalValue.BREAK) {
          return InternalValue.UNDEFINED;
        }
        // Once a case matches, whatever its body yields, the following cases fall through.
        matched = true;
      }
    }

    // The extra trailing body is the default case.
    if (cases.size() < statementArrays.size()) {
      // The default body runs after the cases whenever no earlier body ended in a break, continue
      // or return, even if a case matched.
      InternalValue execResult = Evaluator.executeStatements(scope,
          ((ArrayValue) statementArrays.get(statementArrays.size() - 1)).getValue());
      if (execResult == InternalValue.CONTINUE || execResult.isReturn()) {
        return execResult;
      }
    }

    return InternalValue.UNDEFINED;
  }
}
