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
    // The lookup goes through the store this getter was constructed with.
    return store.lookup(((StringValue) args[0]).getValue());
  }

  /**
   * Constructor to use to create a new variable getter.
   *
   * @param store Source where values will be fetched.
   */
  public GetStoredVariable(ValueLookup store) {
    this.store = store;
  }

  /**
   * Source where values will be fetched.
   */
  private final ValueLookup store;
}
