// Stand-in for the support library's MultiDex: nothing to do, as the runtimes this app runs on
// (ART, and the JVM under Robolectric) load every dex file or class themselves.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
