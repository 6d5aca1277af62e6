package com.google.android.gms.interpreter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An object of the language: its properties are the entries of a map.
 *
 */
public class MapValue extends Value<Map<String, Value<?>>> {
  private final boolean immutable;

  /**
   * Creates an object holding a copy of the given map.
   *
   * @param value The properties.
   * @param immutable Whether scripts may not change the properties.
   */
  public MapValue(Map<String, Value<?>> value, boolean immutable) {
    // LinkedHashMap keeps insertion order, which the for-in keys follow. The caller's map is
    // copied.
    super(new LinkedHashMap<String, Value<?>>(value));
    this.immutable = immutable;
  }

  public boolean isImmutable() {
    return immutable;
  }

  @Override
  public Value<?> getProperty(String key) {
    // Properties live in this map rather than in the property map inherited from Value.
    Value<?> result = getValue().get(key);
    // A key stored with null reads as undefined, though hasProperty reports it.
    return (result == null) ? InternalValue.UNDEFINED : result;
  }

  @Override
  public void setProperty(String key, Value<?> value) {
    // This method does not consult the immutable flag.
    getValue().put(key, value);
  }

  @Override
  public boolean hasProperty(String key) {
    return getValue().containsKey(key);
  }

  @Override
  public Iterator<Value<?>> iterator() {
    return keys(0, getValue().keySet());
  }
}
