/*
 * Checks, under Robolectric, that connecting one ApiClient handle twice through the ApiManager
 * singleton gives two connections. Both connections expose the very client passed to the handle's
 * constructor. The handle's CallbackRegistry records both connections as listeners.
 */
package com.google.android.gms.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

  @Test
  public void everyConnectionIsRecordedAndGetsThePrebuiltClient() {
    Api.Client client = new Api.Client() {
    };
    CallbackRegistry registry = new CallbackRegistry();
    ApiClient<Api.ApiOptions> handle = new ApiClient<Api.ApiOptions>(
        RuntimeEnvironment.getApplication(), new Api<Api.ApiOptions>(), Looper.getMainLooper(),
        client, registry, new ClientSettings(), null);
    // The manager connects registered handles only.
    ApiManager.ApiConnection<Api.ApiOptions> first = ApiManager.getInstance().connect(handle);
    ApiManager.ApiConnection<Api.ApiOptions> second = ApiManager.getInstance().connect(handle);
    assertSame(client, first.getClient());
    assertSame(client, second.getClient());
    // Comparing lists makes order count: first must be recorded before second, and the same handle
    // connected twice is kept as two entries.
    assertEquals(Arrays.asList(first, second), registry.getListeners());
  }
}
