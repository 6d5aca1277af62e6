/*
 * Checks the results and argument rules of Concat, CharAt, IndexOf, LastIndexOf and Match. In
 * every case the first argument is the receiving string, and later arguments are converted or
 * defaulted. A call whose receiver is not a string, or that has too few or too many arguments,
 * must throw IllegalArgumentException.
 */
package com.google.android.gms.interpreter;

import static com.google.android.gms.interpreter.Script.assertNumber;
import static com.google.android.gms.interpreter.Script.assertRejected;
import static com.google.android.gms.interpreter.Script.assertString;
import static com.google.android.gms.interpreter.Script.num;
import static com.google.android.gms.interpreter.Script.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StringFunctionsTest {
  private final Scope scope = new Scope();

  @Test
  public void concatAppendsTheLaterArgumentsAsStrings() {
    Concat concat = new Concat();
    // Later arguments are turned into text, so a number, a boolean and undefined become "1",
    // "true" and "undefined".
    assertString("a1trueundefined", concat.call(scope, str("a"), num(1), new BooleanValue(true),
        InternalValue.UNDEFINED));
    assertString("a", concat.call(scope, str("a")));
    assertRejected(concat, num(1), str("a"));
  }

  @Test
  public void charAtTruncatesTheIndexAndIsEmptyOutside() {
    CharAt charAt = new CharAt();
    // Index 1.9 truncates to 1, giving "b". With no index the call defaults to 0, giving "a".
    assertString("b", charAt.call(scope, str("abc"), num(1.9)));
    assertString("a", charAt.call(scope, str("abc")));
    assertString("", charAt.call(scope, str("abc"), num(-1)));
    assertRejected(charAt, num(12));
  }

  @Test
  public void indexOfAndLastIndexOfClampTheirStart() {
    IndexOf indexOf = new IndexOf();
    assertNumber(2, indexOf.call(scope, str("banana"), str("na")));
    // Starting at 3 skips the match at 2 and finds the one at 4. A start of -5 is clamped to 0, so
    // the match at 2 is found.
    assertNumber(4, indexOf.call(scope, str("banana"), str("na"), num(3)));
    assertNumber(2, indexOf.call(scope, str("banana"), str("na"), num(-5)));
    assertNumber(-1, indexOf.call(scope, str("banana"), str("x")));
    // The search value is converted to a string, so the number 1 finds "1" at index 1 of "a1b".
    assertNumber(1, indexOf.call(scope, str("a1b"), num(1)));
    LastIndexOf lastIndexOf = new LastIndexOf();
    assertNumber(4, lastIndexOf.call(scope, str("banana"), str("na")));
    // Searching backward from 3 skips the match at 4 and finds the one at 2. A NaN start searches
    // the whole string and finds 4.
    assertNumber(2, lastIndexOf.call(scope, str("banana"), str("na"), num(3)));
    assertNumber(4, lastIndexOf.call(scope, str("banana"), str("na"), num(Double.NaN)));
    assertRejected(indexOf, str("banana"));
    assertRejected(lastIndexOf, num(1), str("a"));
  }

  @Test
  public void matchGivesTheFirstMatchOrNull() {
    Match match = new Match();
    // Only the first match "12" comes back, even though "345" also matches.
    ArrayValue found = (ArrayValue) match.call(scope, str("a12b345"), str("\\d+"));
    assertEquals(1, found.getValue().size());
    assertString("12", found.get(0));
    // With no pattern, the empty match at the start is returned. When nothing matches, the result
    // is NULL rather than an empty list.
    assertString("", ((ArrayValue) match.call(scope, str("abc"))).get(0));
    assertSame(InternalValue.NULL, match.call(scope, str("abc"), str("\\d")));
    assertRejected(match, str("a"), str("b"), str("c"));
  }
}
