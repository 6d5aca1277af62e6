package com.google.android.gms.interpreter;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Preconditions;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for Play services' API manager: the process's registry of API handles, which opens
 * connections to the registered ones.
 */
public final class ApiManager {
  private static final ApiManager INSTANCE = new ApiManager();

  // Held weakly, so a handle nobody uses any more can still be collected.
  private final Set<GoogleApi<?>> apis =
      Collections.newSetFromMap(new WeakHashMap<GoogleApi<?>, Boolean>());

  public static ApiManager getInstance() {
    return INSTANCE;
  }

  public synchronized void register(GoogleApi<?> api) {
    apis.add(Preconditions.checkNotNull(api));
  }

  /**
   * Opens a connection to a registered handle, which builds its client on its own looper.
   *
   * @throws IllegalArgumentException if the handle is not registered.
   */
  public <O extends Api.ApiOptions> ApiConnection<O> connect(GoogleApi<O> api) {
    synchronized (this) {
      Preconditions.checkArgument(apis.contains(api));
    }
    ApiConnection<O> connection = new ApiConnection<O>();
    connection.client = api.buildApiClient(api.getLooper(), connection);
    return connection;
  }

  /**
   * A connection to one handle, holding the client the handle built for it.
   */
  public static final class ApiConnection<O extends Api.ApiOptions> {
    private Api.Client client;

    public Api.Client getClient() {
      return client;
    }
  }
}
