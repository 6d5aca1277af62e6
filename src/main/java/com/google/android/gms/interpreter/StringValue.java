package com.google.android.gms.interpreter;

import java.util.Collections;
import java.util.Iterator;

/**
 * A string.
 *
 */
public class StringValue extends Value<String> {

  public StringValue(String value) {
    super(value);
  }

  /**
   * Returns the character at the index as a string of one character, or undefined outside the
   * string.
   */
  public Value<?> charAt(int index) {
    String string = getValue();
    // A new one-character string is made on each call. Index -1 or the length gives undefined.
    return (index >= 0 && index < string.length())
        ? new StringValue(String.valueOf(string.charAt(index))) : InternalValue.UNDEFINED;
  }

  /**
   * Returns the indexes of the characters.
   */
  @Override
  public Iterator<Value<?>> iterator() {
    // Only indexes are listed: "ab" yields "0" and "1". Properties set on a string are left out.
    return keys(getValue().length(), Collections.<String>emptySet());
  }
}
