package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Helper class to get a given variable.
 *
 */
public class GetStoredVariable implements Function {

  /**
   * Get the value of a given stored variable.
   *
   * @param scope The variable scope.
   * @param args The list of arguments. There must be only one argument and it must be a string.
   * @return The value of the variable.
   */
  @Override
  public Value<?> call(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 1);
    Preconditions.checkArgument(args[0] instanceof StringValue);
    // The lookup goes through the static store, so every instance reads from whichever store was
    // passed to the most recently constructed getter.
    return store.lookup(((StringValue) args[0]).getValue());
  }

  /**
   * Constructor to use to create a new variable getter.
   *
   * @param store Source where values will be fetched.
   */
  public GetStoredVariable(ValueLookup store) {
    // The store is shared by all instances.
    GetStoredVariable.store = store;
  }

  /**
   * Static and overwritten by each constructor call; calling before any construction leaves it
   * null.
   */
  private static ValueLookup store;
}
