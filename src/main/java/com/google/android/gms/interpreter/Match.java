package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uses base pattern to match given string
 *
 */
public class Match extends BaseFunction {

  /**
   * Finds the first occurrance of the pattern in the given string. If there is a match, then an
   * array holding the matched string is returned. Otherwise, the null value is returned.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be a string. The second argument, if given, must be a
   *          regEx pattern string (coerced to a string).
   * @return An array holding the first occurrence of the regEx pattern given, or null.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 1 || args.length == 2);
    Preconditions.checkArgument(args[0] instanceof StringValue);
    String string = ((StringValue) args[0]).getValue();
    // With no pattern the empty regex matches at position 0, so the result is an array holding the
    // empty string.
    String pattern = (args.length < 2) ? "" : Coercion.asString(args[1]);
    // The pattern is compiled as a Java regex; invalid syntax throws rather than returning null.
    Matcher matcher = Pattern.compile(pattern).matcher(string);
    if (matcher.find()) {
      List<Value<?>> matchedResult = new ArrayList<Value<?>>();
      // Only the whole first match is returned; capture groups are not included.
      matchedResult.add(new StringValue(matcher.group()));
      return new ArrayValue(matchedResult);
    }
    return InternalValue.NULL;
  }
}
