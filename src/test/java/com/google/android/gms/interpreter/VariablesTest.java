/*
 * Checks the variable functions against one Scope. GetVariable reads what Scope.declare stored,
 * and GetStoredVariable asks its own lookup function. UndefineVariables rebinds names to
 * undefined, and UndefinedValue and NullValue return their constants. Values are declared first
 * and then read back through GetVariable, so declare must come before the reads.
 */
package com.google.android.gms.interpreter;

import static com.google.android.gms.interpreter.Script.assertNumber;
import static com.google.android.gms.interpreter.Script.assertRejected;
import static com.google.android.gms.interpreter.Script.assertString;
import static com.google.android.gms.interpreter.Script.call;
import static com.google.android.gms.interpreter.Script.num;
import static com.google.android.gms.interpreter.Script.str;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class VariablesTest {
  private final Scope scope = new Scope();
  private final GetVariable get = new GetVariable();

  @Test
  public void getVariableReadsDeclaredValuesButNoMarkers() {
    scope.declare("x", num(1));
    scope.declare("n", InternalValue.NULL);
    // BREAK and an unevaluated Statement can both be declared, but reading either one throws
    // IllegalStateException instead of returning it.
    scope.declare("b", InternalValue.BREAK);
    scope.declare("s", call(new Add(), num(1), num(2)));
    assertNumber(1, get.call(scope, str("x")));
    assertSame(InternalValue.NULL, get.call(scope, str("n")));
    assertThrows(IllegalStateException.class, () -> get.call(scope, str("b")));
    assertThrows(IllegalStateException.class, () -> get.call(scope, str("s")));
    // An undeclared name and a non-string name are both argument errors.
    assertRejected(get, str("undeclared"));
    assertRejected(get, num(1));
  }

  @Test
  public void eachStoredVariableGetterReadsItsOwnStore() {
    // Each getter's lookup receives the name, so "a" gives "first a" from one and "b" gives
    // "second b" from the other. Two arguments are rejected.
    GetStoredVariable first = new GetStoredVariable(name -> str("first " + name));
    GetStoredVariable second = new GetStoredVariable(name -> str("second " + name));
    assertString("first a", first.call(scope, str("a")));
    assertString("second b", second.call(scope, str("b")));
    assertRejected(first, str("a"), str("b"));
  }

  @Test
  public void undefineVariablesDeclaresEachNameUndefined() {
    UndefineVariables undefine = new UndefineVariables();
    scope.declare("x", num(1));
    // Both the declared x and the new y end up bound to undefined. GetVariable then reads y as a
    // value rather than rejecting it as undeclared.
    assertSame(InternalValue.UNDEFINED, undefine.call(scope, str("x"), str("y")));
    assertSame(InternalValue.UNDEFINED, get.call(scope, str("x")));
    assertSame(InternalValue.UNDEFINED, get.call(scope, str("y")));
    // At least one name is needed, and each name must be a string.
    assertRejected(undefine);
    assertRejected(undefine, num(1));
  }

  @Test
  public void undefinedAndNullValuesTakeNoArguments() {
    assertSame(InternalValue.UNDEFINED, new UndefinedValue().call(scope));
    assertSame(InternalValue.NULL, new NullValue().call(scope));
    assertRejected(new UndefinedValue(), num(1));
    assertRejected(new NullValue(), num(1));
  }
}
