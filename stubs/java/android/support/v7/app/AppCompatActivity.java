// Stand-in for the support library's AppCompatActivity: a framework Activity whose toolbar
// becomes its action bar and whose fragments are the framework's, behind o.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.a.o;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** setSupportActionBar: needs a theme without a window action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public o getSupportFragmentManager() {
        return new o(getFragmentManager());
    }
}
