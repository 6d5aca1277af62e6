/*
 * Tests the interpreter's arithmetic operators against JavaScript number rules, calling each with
 * a shared Scope and values built by Script's helpers. Add is checked for numeric sums, for
 * concatenation when a side is a string or list, and for number-to-string formatting. Subtract is
 * checked for reading strings as numbers. Multiply, Divide and Modulo are checked for signed
 * zeros, infinities and NaN. assertRejected confirms that wrong argument counts and control values
 * such as BREAK are refused.
 */
package com.google.android.gms.interpreter;

import static com.google.android.gms.interpreter.Script.assertNumber;
import static com.google.android.gms.interpreter.Script.assertRejected;
import static com.google.android.gms.interpreter.Script.assertString;
import static com.google.android.gms.interpreter.Script.call;
import static com.google.android.gms.interpreter.Script.list;
import static com.google.android.gms.interpreter.Script.num;
import static com.google.android.gms.interpreter.Script.str;

import org.junit.Test;

public class ArithmeticTest {
  private static final double INF = Double.POSITIVE_INFINITY;
  private static final double NAN = Double.NaN;
  private final Scope scope = new Scope();

  @Test
  public void addSumsNumbersAndConcatenatesWhenASideIsAStringOrArray() {
    Add add = new Add();
    // Operands may be unevaluated calls: the inner call gives 1 + 2 = 3, then 3 + 3 = 6.
    assertNumber(6, add.call(scope, call(add, num(1), num(2)), num(3)));
    // null counts as 0 and true as 1, so the sum is 1; undefined becomes NaN in the next line.
    assertNumber(1, add.call(scope, InternalValue.NULL, new BooleanValue(true)));
    assertNumber(NAN, add.call(scope, InternalValue.UNDEFINED, num(1)));
    assertString("a1", add.call(scope, str("a"), num(1)));
    // The list joins with commas and shows null as empty text, giving "1,,2", and the string side
    // then makes Add append "3".
    assertString("1,,23", add.call(scope, list(num(1), InternalValue.NULL, num(2)), num(3)));
    assertRejected(add, num(1));
    assertRejected(add, InternalValue.BREAK, num(1));
  }

  @Test
  public void numbersBecomeStringsAsInJavaScript() {
    // Each number pairs with the string at the same index: -0 prints as "0", 1e21 switches to
    // exponent form, and 1e-6 still prints as a decimal while 1e-7 does not.
    double[] numbers = {1, 1.5, NAN, -INF, -0.0, 0.1 + 0.2, 1e21, 123456789012345680000d, 1e-6,
        1e-7, -2.5e-8, 5e-324};
    String[] strings = {"1", "1.5", "NaN", "-Infinity", "0", "0.30000000000000004", "1e+21",
        "123456789012345680000", "0.000001", "1e-7", "-2.5e-8", "5e-324"};
    for (int i = 0; i < numbers.length; i++) {
      assertString(strings[i], new Add().call(scope, str(""), num(numbers[i])));
    }
  }

  @Test
  public void subtractReadsStringsAsNumbersAsInJavaScript() {
    // Whitespace, including the no-break space, is trimmed, an empty string is 0, hex is read only
    // without a sign, and trailing text such as "px" gives NaN.
    String[] strings = {"", " \n 12 \u00A0", "0x1F", "-0x1F", "1e3", ".5", "-Infinity", "12px"};
    double[] numbers = {0, 12, 31, NAN, 1000, 0.5, -INF, NAN};
    Subtract subtract = new Subtract();
    for (int i = 0; i < strings.length; i++) {
      assertNumber(numbers[i], subtract.call(scope, str(strings[i]), num(0)));
    }
    // A one-element list converts through its text "5" to the number 5.
    assertNumber(5, subtract.call(scope, list(num(5)), num(0)));
    assertNumber(-0.0, subtract.call(scope, num(-0.0), num(0)));
    assertNumber(NAN, subtract.call(scope, num(INF), num(INF)));
    assertRejected(subtract, num(1), num(2), num(3));
  }

  @Test
  public void multiplyDivideAndModuloKeepSignedZerosInfinitiesAndNaN() {
    Multiply multiply = new Multiply();
    assertNumber(12, multiply.call(scope, str("3"), num(4)));
    assertNumber(NAN, multiply.call(scope, num(INF), num(0)));
    assertNumber(INF, multiply.call(scope, num(-INF), num(-2)));
    assertNumber(-0.0, multiply.call(scope, num(-0.0), num(5)));
    Divide divide = new Divide();
    assertNumber(3.5, divide.call(scope, num(7), num(2)));
    assertNumber(-INF, divide.call(scope, num(1), num(-0.0)));
    assertNumber(-INF, divide.call(scope, num(INF), num(-2)));
    assertNumber(-0.0, divide.call(scope, num(-5), num(INF)));
    assertNumber(NAN, divide.call(scope, num(0), num(-0.0)));
    assertNumber(NAN, divide.call(scope, num(INF), num(-INF)));
    Modulo modulo = new Modulo();
    // The result keeps the dividend's sign, so -7 mod 3 is -1, and a finite value mod infinity
    // stays unchanged.
    assertNumber(-1, modulo.call(scope, num(-7), num(3)));
    assertNumber(7, modulo.call(scope, num(7), num(INF)));
    assertNumber(NAN, modulo.call(scope, num(5), num(0)));
    assertNumber(-0.0, modulo.call(scope, num(-0.0), num(5)));
    assertRejected(multiply, num(1));
    assertRejected(divide, num(1));
    assertRejected(modulo);
  }
}
