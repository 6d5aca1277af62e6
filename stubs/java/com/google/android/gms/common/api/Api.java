package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: an API that handles are made for. ApiOptions are its options,
 * Client a client connected to it, AbstractClientBuilder what builds such clients; the code calls
 * no member of them.
 */
public final class Api<O extends Api.ApiOptions> {

  public interface ApiOptions {
  }

  public interface Client {
  }

  public abstract static class AbstractClientBuilder<T, O> {
  }
}
