package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.Iterator;
import java.util.List;

/**
 * A special purpose function which iterates over a collection.
 *
 */
public class ForEachFunction extends BaseFunction {
  /**
   * Iterates over a collection.
   *
   * @param scope The variable scope to use.
   * @param args The evaluated arguments. The first argument must be a StringValue that
   *          holds the name of a variable declared in the scope. The second argument must be a
   *          non-null Value to iterate over. The third argument must be an ArrayValue holding the
   *          statements to execute for each item.
   * @return The result of executing the statements in the third argument. If there is a
   *         {@link com.google.android.gms.interpreter.ReturnValue} {@link com.google.android.gms.interpreter.InternalValue} result from
   *         executing the statements, it will be returned here.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  public Value<?> evaluate(Scope scope, Value<?>... args) {
    // The function contract requires that the arguments are not null.
    Preconditions.checkNotNull(args);

    // Validate the number of arguments and their types.
    Preconditions.checkArgument(args.length == 3);
    // The loop variable must already be declared; this function only assigns to it, it never
    // declares it.
    Preconditions.checkArgument(args[0] instanceof StringValue);
    String loopVariable = ((StringValue) args[0]).getValue();
    Preconditions.checkArgument(scope.has(loopVariable));
    Value<?> array = args[1];
    Preconditions.checkNotNull(array);
    Preconditions.checkArgument(args[2] instanceof ArrayValue);
    List<Value<?>> statements = ((ArrayValue) args[2]).getValue();

    // Iterate over the array and execute the statements.
    Iterator<Value<?>> iter = array.iterator();
    while (iter.hasNext()) {
      scope.assign(loopVariable, iter.next());
      InternalValue result = Evaluator.executeStatements(scope, statements);
      // A break ends only this loop and yields undefined, while a return result is handed back
      // unchanged so enclosing code can unwind; a continue falls through to the next item.
      if (result == InternalValue.BREAK) {
        return InternalValue.UNDEFINED;
      } else if (result.isReturn()) {
        return result;
      }
    }

    // An empty collection runs no statements and also yields undefined.
    return InternalValue.UNDEFINED;
  }
}
