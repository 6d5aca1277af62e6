package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Reads a property of a value.
 *
 */
public class GetProperty extends BaseFunction {

  /**
   * Returns the property of an object/array/string. If the property is not found the result is undefined.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be the object/array/string. The second argument must be
   *          the key of the property to return.
   * @return The property being requested or undefined if the property is not found.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 2);

    Value<?> container = args[0];
    Value<?> key = args[1];
    // Strings are the only primitives accepted, since they expose length and character indexes.
    Preconditions.checkArgument(container instanceof StringValue || !Evaluator.isPrimitive(container));
    Preconditions.checkArgument(!Evaluator.isControlValue(container));
    Preconditions.checkArgument(!Evaluator.isControlValue(key));
    String keyString = Coercion.asString(key);

    Value<?> result = InternalValue.UNDEFINED;
    if (container instanceof ArrayValue) {
      ArrayValue list = (ArrayValue) container;
      if ("length".equals(keyString)) {
        result = new NumberValue((double) list.getValue().size());
      } else {
        double index = Coercion.asNumber(key);
        // The key counts as an index only if it is whole and its string form round-trips, so "1"
        // indexes but "01" or "1.0" fall through to named properties.
        if (index == Math.floor(index) && keyString.equals(Integer.toString((int) index))) {
          result = list.get((int) index);
          // An undefined slot is not final; a named property with the same key may still supply a
          // value.
          if (result != InternalValue.UNDEFINED) {
            return result;
          }
        }
        result = container.getProperty(keyString);
      }
    } else if (container instanceof StringValue) {
      StringValue string = (StringValue) container;
      if ("length".equals(keyString)) {
        result = new NumberValue((double) string.getValue().length());
      } else {
        double index = Coercion.asNumber(key);
        if (index == Math.floor(index) && keyString.equals(Integer.toString((int) index))) {
          // String containers never read named properties, so any other key stays undefined.
          return string.charAt((int) index);
        }
      }
    } else {
      result = container.getProperty(keyString);
    }

    return result;
  }
}
