package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The conversions of ECMAScript (ToString, ToNumber, ToInteger, ToBoolean), its numeric addition
 * and its strict equality operator (===).
 *
 */
public final class Coercion {
  private static final Pattern DECIMAL =
      Pattern.compile("[+-]?(Infinity|(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)");
  private static final Pattern HEX = Pattern.compile("0[xX]([0-9a-fA-F]+)");

  private Coercion() {
  }

  /**
   * ToString: for example 1 is "1", 1.5 is "1.5", -0 is "0", 1e21 is "1e+21", an array joins its
   * elements with commas and an object is "[object Object]".
   *
   * @throws IllegalArgumentException for a control value or a statement.
   */
  public static String asString(Value<?> value) {
    if (value == InternalValue.UNDEFINED) {
      return "undefined";
    } else if (value == InternalValue.NULL) {
      return "null";
    } else if (value instanceof StringValue) {
      return ((StringValue) value).getValue();
    } else if (value instanceof BooleanValue) {
      return ((BooleanValue) value).getValue().toString();
    } else if (value instanceof NumberValue) {
      return numberToString(((NumberValue) value).getValue());
    } else if (value instanceof ArrayValue) {
      // Undefined and null elements become empty strings, as in Array.prototype.join.
      StringBuilder builder = new StringBuilder();
      List<Value<?>> list = ((ArrayValue) value).getValue();
      for (int i = 0; i < list.size(); i++) {
        Value<?> element = list.get(i);
        builder.append(i > 0 ? "," : "");
        if (element != InternalValue.UNDEFINED && element != InternalValue.NULL) {
          builder.append(asString(element));
        }
      }
      return builder.toString();
    }
    Preconditions.checkArgument(isObject(value));
    return "[object Object]";
  }

  /**
   * ToNumber: undefined is NaN, null and false are 0, true is 1; a string is read as a decimal or
   * hexadecimal literal between white space ("" is 0, anything else NaN); an array or object is
   * read from its string.
   */
  public static double asNumber(Value<?> value) {
    if (value == InternalValue.UNDEFINED) {
      return Double.NaN;
    } else if (value == InternalValue.NULL) {
      return 0;
    } else if (value instanceof NumberValue) {
      return ((NumberValue) value).getValue();
    } else if (value instanceof BooleanValue) {
      return ((BooleanValue) value).getValue() ? 1 : 0;
    }
    String string = trim(asString(value));
    Matcher hex = HEX.matcher(string);
    if (string.isEmpty()) {
      return 0;
    } else if (hex.matches()) {
      return new BigInteger(hex.group(1), 16).doubleValue();
    } else if (DECIMAL.matcher(string).matches()) {
      return Double.parseDouble(string);
    }
    return Double.NaN;
  }

  /**
   * ToInteger: NaN is 0, infinities and zeros stay, anything else is truncated toward zero.
   */
  public static double asInteger(Value<?> value) {
    double number = asNumber(value);
    if (Double.isNaN(number)) {
      return 0;
    } else if (number == 0 || Double.isInfinite(number)) {
      return number;
    }
    return Math.signum(number) * Math.floor(Math.abs(number));
  }

  /**
   * ToBoolean: undefined, null, false, 0, -0, NaN and "" are false; anything else is true.
   *
   * @throws IllegalArgumentException for a control value or a statement.
   */
  public static boolean asBoolean(Value<?> value) {
    if (value == InternalValue.UNDEFINED || value == InternalValue.NULL) {
      return false;
    } else if (value instanceof BooleanValue) {
      return ((BooleanValue) value).getValue();
    } else if (value instanceof NumberValue) {
      double number = ((NumberValue) value).getValue();
      return !(number == 0 || Double.isNaN(number));
    } else if (value instanceof StringValue) {
      return !((StringValue) value).getValue().isEmpty();
    }
    Preconditions.checkArgument(isObject(value));
    return true;
  }

  /**
   * Adds the two values as numbers.
   */
  public static double addNumbers(Value<?> lhs, Value<?> rhs) {
    return asNumber(lhs) + asNumber(rhs);
  }

  /**
   * The === operator: equal only when both have the same type; numbers by value (NaN equals
   * nothing, 0 equals -0), strings by their characters, booleans by value; undefined only
   * undefined, null only null, and an array, map or object only the very same instance.
   */
  public static boolean areEqual(Value<?> lhs, Value<?> rhs) {
    if (lhs instanceof NumberValue && rhs instanceof NumberValue) {
      return ((NumberValue) lhs).getValue().doubleValue() == ((NumberValue) rhs).getValue();
    } else if (lhs instanceof StringValue && rhs instanceof StringValue) {
      return ((StringValue) lhs).getValue().equals(((StringValue) rhs).getValue());
    } else if (lhs instanceof BooleanValue && rhs instanceof BooleanValue) {
      return ((BooleanValue) lhs).getValue().equals(((BooleanValue) rhs).getValue());
    }
    return lhs == rhs;
  }

  private static boolean isObject(Value<?> value) {
    return value instanceof ArrayValue || value instanceof MapValue || value instanceof ObjectValue;
  }

  /**
   * Number::toString: the fewest significant digits that read back as the number, written plainly
   * from 1e-6 up to below 1e21 and with an exponent outside.
   */
  private static String numberToString(double number) {
    if (Double.isNaN(number)) {
      return "NaN";
    } else if (number == 0) {
      return "0";
    } else if (number < 0) {
      return "-" + numberToString(-number);
    } else if (Double.isInfinite(number)) {
      return "Infinity";
    }
    BigDecimal exact = new BigDecimal(number);
    BigDecimal shortest = exact;
    for (int precision = 1; precision <= 17; precision++) {
      shortest = exact.round(new MathContext(precision, RoundingMode.HALF_EVEN));
      if (shortest.doubleValue() == number) {
        break;
      }
    }
    shortest = shortest.stripTrailingZeros();
    String digits = shortest.unscaledValue().toString();
    // The number is 0.digits times ten to the power n.
    int n = digits.length() - shortest.scale();
    if (n > -6 && n <= 21) {
      return shortest.toPlainString();
    }
    String exponent = (n > 0 ? "e+" : "e-") + Math.abs(n - 1);
    return (digits.length() == 1) ? digits + exponent
        : digits.charAt(0) + "." + digits.substring(1) + exponent;
  }

  /**
   * Strips ECMAScript white space and line terminators from both ends.
   */
  private static String trim(String string) {
    int start = 0;
    int end = string.length();
    while (start < end && isSpace(string.charAt(start))) {
      start++;
    }
    while (end > start && isSpace(string.charAt(end - 1))) {
      end--;
    }
    return string.substring(start, end);
  }

  private static boolean isSpace(char c) {
    return Character.getType(c) == Character.SPACE_SEPARATOR
        || "\t\n\u000B\f\r\u2028\u2029\uFEFF".indexOf(c) >= 0;
  }
}
