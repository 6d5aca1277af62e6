/*
 * Checks how GetProperty, SetProperty and HasProperty treat maps, arrays and strings as property
 * containers, and how CreateList builds arrays. JUnit makes a new instance for each test, so each
 * test gets its own Scope, getter and setter. The tests call these functions directly with values
 * built by Script, not through parsed script text. Each write is followed by a read or presence
 * check that shows its effect.
 */
package com.google.android.gms.interpreter;

import static com.google.android.gms.interpreter.Script.assertNumber;
import static com.google.android.gms.interpreter.Script.assertRejected;
import static com.google.android.gms.interpreter.Script.assertString;
import static com.google.android.gms.interpreter.Script.call;
import static com.google.android.gms.interpreter.Script.num;
import static com.google.android.gms.interpreter.Script.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;
import java.util.HashMap;
import org.junit.Test;

public class PropertiesTest {
  private final Scope scope = new Scope();
  private final GetProperty get = new GetProperty();
  private final SetProperty set = new SetProperty();

  /**
   * Unwraps HasProperty's BooleanValue result into a Java boolean for assertEquals. Any other
   * result type fails here with a ClassCastException.
   */
  private boolean has(Value<?> container, Value<?> key) {
    return ((BooleanValue) HasProperty.instance.call(scope, container, key)).getValue();
  }

  @Test
  public void mapsStoreTheirPropertiesUnlessImmutable() {
    MapValue map = new MapValue(new HashMap<String, Value<?>>(), false);
    assertNumber(1, set.call(scope, map, str("k"), num(1)));
    assertNumber(1, get.call(scope, map, str("k")));
    assertSame(InternalValue.UNDEFINED, get.call(scope, map, str("x")));
    assertEquals(true, has(map, str("k")));
    assertEquals(false, has(map, str("x")));
    MapValue frozen = new MapValue(Collections.<String, Value<?>>emptyMap(), true);
    // Setting a key on a frozen map still returns the assigned value 1, yet the next check shows
    // nothing was stored.
    assertNumber(1, set.call(scope, frozen, str("k"), num(1)));
    assertEquals(false, has(frozen, str("k")));
    // A number or undefined is not a property container, so reading or writing through it throws
    // IllegalArgumentException.
    assertRejected(get, num(1), str("k"));
    assertRejected(set, InternalValue.UNDEFINED, str("k"), num(1));
  }

  @Test
  public void arraysHaveALengthAndIndexesAndGrow() {
    ArrayValue array = (ArrayValue) new CreateList().call(scope, num(10), num(20));
    assertNumber(2, get.call(scope, array, str("length")));
    assertNumber(20, get.call(scope, array, num(1)));
    // Writing index 4 on a two-element array grows it to length 5. Indexes 2 and 3 read as
    // undefined but still count as present.
    set.call(scope, array, num(4), str("x"));
    assertNumber(5, get.call(scope, array, str("length")));
    assertSame(InternalValue.UNDEFINED, get.call(scope, array, str("3")));
    assertEquals(true, has(array, num(3)));
    // Setting length to 1 truncates the array, so index 1 is no longer present.
    set.call(scope, array, str("length"), num(1));
    assertEquals(false, has(array, str("1")));
    // The key -1 is kept as a named property. It reads back by number or by string and leaves
    // length at 1.
    set.call(scope, array, str("-1"), str("named"));
    assertString("named", get.call(scope, array, num(-1)));
    assertEquals(true, has(array, str("-1")));
    assertNumber(1, get.call(scope, array, str("length")));
    // A fractional length such as 2.5 is rejected.
    assertRejected(set, array, str("length"), num(2.5));
  }

  @Test
  public void stringsHaveALengthAndCharactersOnly() {
    StringValue string = str("abc");
    assertNumber(3, get.call(scope, string, str("length")));
    assertString("b", get.call(scope, string, num(1)));
    // Index 5 is past the end of "abc", so it reads as undefined. Index 2 is the last present one,
    // and 3 is absent.
    assertSame(InternalValue.UNDEFINED, get.call(scope, string, str("5")));
    assertEquals(true, has(string, str("2")));
    assertEquals(false, has(string, str("3")));
    // A write on a string returns the value but stores nothing.
    assertNumber(1, set.call(scope, string, str("k"), num(1)));
    assertEquals(false, has(string, str("k")));
    // HasProperty needs both a container and a key, so a lone argument is rejected.
    assertRejected(HasProperty.instance, string);
  }

  @Test
  public void createListKeepsItsArgumentsUnevaluated() {
    // CreateList keeps a Statement argument as it is rather than running it, so the list holds
    // that same object and not the sum 3.
    Statement statement = call(new Add(), num(1), num(2));
    ArrayValue list = (ArrayValue) new CreateList().call(scope, statement, num(3));
    assertSame(statement, list.get(0));
    assertNumber(3, list.get(1));
    assertEquals(0, ((ArrayValue) new CreateList().call(scope)).getValue().size());
    // A null argument array is rejected, while an empty one gives an empty list.
    assertRejected(new CreateList(), (Value<?>[]) null);
  }
}
