package com.google.android.gms.interpreter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A value of the script language: a Java value plus the named properties a script sets on it.
 *
 * @param <T> The Java type of the value.
 */
public abstract class Value<T> {
  private final T value;
  /**
   * Created on the first setProperty, so a value without properties keeps it null.
   */
  private Map<String, Value<?>> properties;

  protected Value(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }

  /**
   * Returns the named property, or undefined if it is not set.
   */
  public Value<?> getProperty(String key) {
    // A property stored as null reads as undefined.
    Value<?> result = (properties == null) ? null : properties.get(key);
    return (result == null) ? InternalValue.UNDEFINED : result;
  }

  public void setProperty(String key, Value<?> value) {
    if (properties == null) {
      properties = new LinkedHashMap<String, Value<?>>();
    }
    properties.put(key, value);
  }

  public boolean hasProperty(String key) {
    return properties != null && properties.containsKey(key);
  }

  /**
   * Returns the keys a for-in loop visits, as strings: here the named properties in the order they
   * were first set.
   */
  public Iterator<Value<?>> iterator() {
    // Setting an existing key again keeps its place in this order.
    return keys(0, (properties == null) ? Collections.<String>emptySet() : properties.keySet());
  }

  /**
   * Returns the indexes 0 to count - 1 followed by the given names, all as strings.
   */
  static Iterator<Value<?>> keys(int count, Collection<String> names) {
    // The list is sized for all keys at once. Count 2 with names {"x"} gives "0", "1", "x".
    List<Value<?>> keys = new ArrayList<Value<?>>(count + names.size());
    for (int i = 0; i < count; i++) {
      keys.add(new StringValue(Integer.toString(i)));
    }
    for (String name : names) {
      keys.add(new StringValue(name));
    }
    // The iterator walks a fresh list, so setting properties during a loop does not change it.
    return keys.iterator();
  }
}
