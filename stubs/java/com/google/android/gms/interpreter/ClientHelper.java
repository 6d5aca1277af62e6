package com.google.android.gms.interpreter;

import android.content.Context;
import android.os.Handler;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Stand-in for Play services' client helper: sets a client up with a context, the handler its
 * callbacks go to, the client settings and the client builder; the code calls no member of it.
 */
public class ClientHelper {

  public ClientHelper(Context context, Handler handler, ClientSettings clientSettings,
      Api.AbstractClientBuilder<? extends ApiResult, ClientOptions> clientBuilder) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(handler);
  }
}
