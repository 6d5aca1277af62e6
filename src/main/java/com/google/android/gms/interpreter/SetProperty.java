package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Sets a property on a value.
 *
 */
public class SetProperty extends BaseFunction {

  /**
   * Sets the property of an object/array. If container is a primitive value, nothing happens. If
   * container is an object, it adds the key to the property list unless the object is immutable.
   * If container is an array, it will update the size if a length number is given, or set the
   * index if an index is given.
   *
   * @param scope The scope in which to evaluate the function.
   * @param args The first argument must be the object/array/string. The second argument must be the
   *          key to set. The third argument must be the value to set it to.
   * @return The value that is being set.
   * @throws NullPointerException if scope is null.
   * @throws IllegalArgumentException if there are the wrong number of arguments or arguments of the
   *         the wrong type are passed to the function.
   */
  @Override
  protected Value<?> evaluate(Scope scope, Value<?>... args) {
    Preconditions.checkArgument(args != null);
    Preconditions.checkArgument(args.length == 3);

    Value<?> container = args[0];
    Value<?> key = args[1];
    Value<?> value = args[2];
    // Null and undefined are rejected outright, unlike other primitives, which are silently
    // ignored below.
    Preconditions.checkArgument(container != InternalValue.NULL);
    Preconditions.checkArgument(container != InternalValue.UNDEFINED);
    Preconditions.checkArgument(!Evaluator.isControlValue(container));
    Preconditions.checkArgument(!Evaluator.isControlValue(key));
    Preconditions.checkArgument(!Evaluator.isControlValue(value));

    if (!Evaluator.isPrimitive(container)) {
      String keyString = Coercion.asString(key);
      if (container instanceof MapValue) {
        MapValue map = (MapValue) container;
        // Writes to an immutable map are dropped without error, yet the value is still returned.
        if (!map.isImmutable()) {
          map.setProperty(keyString, value);
        }
      } else if (container instanceof ArrayValue) {
        ArrayValue list = (ArrayValue) container;
        if ("length".equals(keyString)) {
          double size = Coercion.asNumber(value);
          // The new length must be whole and finite; for example 2.5 or Infinity is rejected,
          // while NaN fails the floor test too.
          Preconditions.checkArgument(!(Double.isInfinite(size) || size != Math.floor(size)));
          list.setLength((int) size);
          return value;
        }
        double index = Coercion.asNumber(key);
        // An index needs a non-negative whole value whose string form matches the key, so "3" sets
        // element 3 but "-1" or "3.0" become named properties.
        if (!Double.isInfinite(index) && index >= 0 && keyString.equals(
            Integer.toString((int) index))) {
          list.set((int) index, value);
          return value;
        }
        container.setProperty(keyString, value);
      } else {
        container.setProperty(keyString, value);
      }
    }

    return value;
  }
}
