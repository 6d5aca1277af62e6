package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.List;

/**
 * A special purpose function which creates lists/arrays.
 *
 */
public class CreateList implements Function {
  /**
   * Gathers the arguments and places them inside an Array
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The list of arguments to the function.
   * @return The array constructed from the supplied arguments.
   */
  @Override
  public Value<?> call(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);

    // Arguments are stored as given, in order; zero arguments yields an empty array.
    List<Value<?>> resultList = new ArrayList<Value<?>>(args.length);
    for (Value<?> v : args) {
      resultList.add(v);
    }
    return new ArrayValue(resultList);
  }
}
