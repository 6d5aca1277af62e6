package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;

/**
 * The internal markers of the language: undefined, null, the break and continue of a loop, and the
 * marker of a return, whose value is the value returned.
 *
 */
public final class InternalValue extends Value<Value<?>> {
  /**
   * Markers are compared by identity, so these instances must stay the only non-return markers.
   */
  public static final InternalValue UNDEFINED = new InternalValue();
  public static final InternalValue NULL = new InternalValue();
  public static final InternalValue BREAK = new InternalValue();
  public static final InternalValue CONTINUE = new InternalValue();

  private final boolean isReturn;

  private InternalValue() {
    // The shared markers hold no value.
    super(null);
    isReturn = false;
  }

  /**
   * Creates the marker of a return of the given value.
   */
  public InternalValue(Value<?> value) {
    // A return always carries a non-null value.
    super(Preconditions.checkNotNull(value));
    isReturn = true;
  }

  public boolean isReturn() {
    return isReturn;
  }
}
