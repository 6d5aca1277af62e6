package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Check if a property is defined.
 *
 */
public class HasProperty extends BaseFunction {

  /**
   * A pre-allocated instance of the method.
   */
  public static final HasProperty instance = new HasProperty();

  /**
   * Determine if the given property is defined.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be the object/array/string to check.
   *   The second argument must be the name of the property to check.
   * @return True if the property is defined, false otherwise.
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
    Preconditions.checkArgument(!Evaluator.isControlValue(container));
    Preconditions.checkArgument(!Evaluator.isControlValue(key));
    String keyString = Coercion.asString(key);

    if (container instanceof ArrayValue) {
      if ("length".equals(keyString)) {
        return new BooleanValue(true);
      }
      double index = Coercion.asNumber(key);
      // Same round-trip rule as property reads: "2" is an index, "2.0" is not.
      if (index == Math.floor(index) && keyString.equals(Integer.toString((int) index))) {
        int i = (int) index;
        ArrayValue array = (ArrayValue) container;
        // Holes are not checked: any index inside the current size reports true.
        if (i >= 0 && i < array.getValue().size()) {
          return new BooleanValue(true);
        }
      }
    } else if (container instanceof StringValue) {
      if ("length".equals(keyString)) {
        return new BooleanValue(true);
      }
      double index = Coercion.asNumber(key);
      if (index == Math.floor(index) && keyString.equals(Integer.toString((int) index))) {
        int i = (int) index;
        StringValue stringValue = (StringValue) container;
        if (i >= 0 && i < stringValue.getValue().length()) {
          return new BooleanValue(true);
        }
      }
      // Strings have no named properties, so any key other than length or an in-range index is
      // false.
      return new BooleanValue(false);
    }

    // Arrays fall through to here for non-index keys or out-of-range indexes, so they can still
    // hold named properties.
    return new BooleanValue(container.hasProperty(keyString));
  }
}
