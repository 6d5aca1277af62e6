package com.google.android.gms.interpreter;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' callback registry: keeps the connections added to it, in order.
 */
public class CallbackRegistry {
  private final List<ApiManager.ApiConnection<?>> listeners =
      new ArrayList<ApiManager.ApiConnection<?>>();

  public synchronized void add(ApiManager.ApiConnection<?> listener) {
    listeners.add(Preconditions.checkNotNull(listener));
  }

  public synchronized List<ApiManager.ApiConnection<?>> getListeners() {
    return new ArrayList<ApiManager.ApiConnection<?>>(listeners);
  }
}
