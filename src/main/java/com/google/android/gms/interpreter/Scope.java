package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.HashMap;
import java.util.Map;

/**
 * The variables of a script. A variable is declared before it is assigned or read.
 *
 */
public class Scope {
  /**
   * One flat map with no nesting, so a name has only one value at a time.
   */
  private final Map<String, Value<?>> variables = new HashMap<String, Value<?>>();

  /**
   * Declares the variable with the value; declaring it again sets the value.
   */
  public void declare(String name, Value<?> value) {
    // Neither the name nor the value may be null.
    variables.put(Preconditions.checkNotNull(name), Preconditions.checkNotNull(value));
  }

  /**
   * Sets a declared variable.
   *
   * @throws IllegalArgumentException if the variable is not declared.
   */
  public void assign(String name, Value<?> value) {
    // Assigning an undeclared name throws instead of creating it.
    Preconditions.checkArgument(has(name));
    variables.put(name, Preconditions.checkNotNull(value));
  }

  /**
   * Returns the value of a declared variable.
   *
   * @throws IllegalArgumentException if the variable is not declared.
   */
  public Value<?> get(String name) {
    Preconditions.checkArgument(has(name));
    // Declared names never map to null, so this never returns null.
    return variables.get(name);
  }

  public boolean has(String name) {
    return variables.containsKey(name);
  }
}
