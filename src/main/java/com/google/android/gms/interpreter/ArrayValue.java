package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An array: a list of values that grows as elements are set past its end.
 *
 */
public class ArrayValue extends Value<List<Value<?>>> {

  /**
   * Creates an array holding a copy of the given list.
   */
  public ArrayValue(List<Value<?>> value) {
    // The list is copied, so later changes to the caller's list and to this array do not reach
    // each other.
    super(new ArrayList<Value<?>>(value));
  }

  /**
   * Returns the element at the index, or undefined outside the array.
   */
  public Value<?> get(int index) {
    List<Value<?>> list = getValue();
    return (index >= 0 && index < list.size()) ? list.get(index) : InternalValue.UNDEFINED;
  }

  /**
   * Sets the element at the index; an index past the end grows the array, filling the gap with
   * undefined.
   */
  public void set(int index, Value<?> value) {
    Preconditions.checkArgument(index >= 0);
    if (index >= getValue().size()) {
      // Growing first makes the set below land inside the list. Setting index 5 on a list of 2
      // grows it to 6, with indexes 2 to 4 undefined.
      setLength(index + 1);
    }
    getValue().set(index, value);
  }

  /**
   * Cuts the array to the length, or grows it with undefined elements.
   */
  public void setLength(int length) {
    Preconditions.checkArgument(length >= 0);
    List<Value<?>> list = getValue();
    if (length < list.size()) {
      // Clearing the sub-list view removes those elements from the list itself.
      list.subList(length, list.size()).clear();
    }
    while (list.size() < length) {
      list.add(InternalValue.UNDEFINED);
    }
  }

  /**
   * Returns the indexes of the elements followed by the named properties.
   */
  @Override
  public Iterator<Value<?>> iterator() {
    List<String> names = new ArrayList<String>();
    for (Iterator<Value<?>> i = super.iterator(); i.hasNext(); ) {
      // Named properties come from the superclass as string values.
      names.add(((StringValue) i.next()).getValue());
    }
    // Indexes come first. An array of length 2 with property "x" yields "0", "1", "x".
    return keys(getValue().size(), names);
  }
}
