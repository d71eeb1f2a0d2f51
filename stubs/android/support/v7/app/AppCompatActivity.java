// Stand-in for the support library's AppCompatActivity (not served): support-v4 r7's FragmentActivity, whose
// support action bar is the framework's, set from a Toolbar.
package android.support.v7.app;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The options panel counts as prepared with no visible items too, as later support libraries have it:
     *  the framework's toolbar action bar hands on a tap of the Up arrow only once it is. */
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return super.onPreparePanel(featureId, view, menu) || featureId == Window.FEATURE_OPTIONS_PANEL;
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /**
     * Empty here, whereas the support library's version adds the parent activity stack to builder.
     */
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
    }

    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntent();
    }
}
