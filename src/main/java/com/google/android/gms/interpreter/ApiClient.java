package com.google.android.gms.interpreter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * An API handle that hands out a client created beforehand.
 */
public final class ApiClient<O extends Api.ApiOptions> extends GoogleApi<O> {
  private final Api.Client client;
  private final CallbackRegistry listeners;
  private final ClientSettings clientSettings;
  private final Api.AbstractClientBuilder<? extends ApiResult, ClientOptions> clientBuilder;

  /**
   * Creates the API handle and registers it.
   *
   * @param context           the context used by the API.
   * @param api               the API used by this ApiClient.
   * @param listenerLooper    the looper passed to the base API handle.
   * @param client            the client returned for every connection.
   * @param listeners         registry that receives every connection.
   * @param clientSettings    the client settings passed to the client helper.
   * @param clientBuilder     builder passed to the client helper.
   */
  public ApiClient(Context context, Api<O> api, Looper listenerLooper,
      Api.Client client, CallbackRegistry listeners, ClientSettings clientSettings,
      Api.AbstractClientBuilder<? extends ApiResult, ClientOptions> clientBuilder) {
    super(context, api, listenerLooper);
    this.client = client;
    this.listeners = listeners;
    this.clientSettings = clientSettings;
    this.clientBuilder = clientBuilder;
    // Registration happens at the end of construction, after every field is assigned, so the
    // manager sees a fully built handle.
    manager.register(this);
  }

  @Override
  public ClientHelper createClientHelper(Context context, Handler handler) {
    return new ClientHelper(context, handler, clientSettings, clientBuilder);
  }

  @Override
  public Api.Client buildApiClient(Looper looper, ApiManager.ApiConnection<O> listener) {
    // Each connection is recorded in the registry, but the same prebuilt client is returned every
    // time.
    listeners.add(listener);
    return client;
  }

  public Api.Client getClient() {
    return client;
  }
}
