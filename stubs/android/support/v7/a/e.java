// Shim: the code's obfuscated name for AppCompatActivity, over support-v4 r7's FragmentActivity; the action bar
// is the framework's, set from a Toolbar.
package android.support.v7.a;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.b.av;
import android.support.v4.b.r;
import android.support.v7.widget.Toolbar;

public class e extends FragmentActivity {
    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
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
