package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.interpreter.ApiManager;
import com.google.android.gms.interpreter.ClientHelper;

/**
 * Stand-in for Play services' GoogleApi: a handle on an API, bound to the looper its clients are
 * built on. Subclasses register with the process's manager, which connects them.
 */
public abstract class GoogleApi<O extends Api.ApiOptions> {
  protected final ApiManager manager = ApiManager.getInstance();
  private final Looper looper;

  protected GoogleApi(Context context, Api<O> api, Looper looper) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(api);
    this.looper = Preconditions.checkNotNull(looper);
  }

  public Looper getLooper() {
    return looper;
  }

  public abstract ClientHelper createClientHelper(Context context, Handler handler);

  /**
   * Builds the client of a connection the manager opens.
   */
  public abstract Api.Client buildApiClient(Looper looper, ApiManager.ApiConnection<O> listener);
}
