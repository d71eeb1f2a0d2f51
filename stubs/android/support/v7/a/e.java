// Shim: the code's obfuscated name for AppCompatActivity, over support-v4 r7's FragmentActivity; the action bar
// is the framework's, set from a Toolbar.
package android.support.v7.a;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.b.av;
import android.support.v4.b.r;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;

public class e extends FragmentActivity {
    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The options panel counts as prepared with no visible items too, as later support libraries have it:
     *  the framework's toolbar action bar hands on a tap of the Up arrow only once it is. */
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return super.onPreparePanel(featureId, view, menu) || featureId == Window.FEATURE_OPTIONS_PANEL;
    }

    /** getSupportActionBar */
    public a f() {
        return new a(getActionBar());
    }

    /** getSupportFragmentManager */
    public r e() {
        return new r(getSupportFragmentManager());
    }

    /** onCreateSupportNavigateUpTaskStack */
    public void a(av builder) {
    }

    /** getSupportParentActivityIntent */
    public Intent a() {
        return getParentActivityIntent();
    }
}
