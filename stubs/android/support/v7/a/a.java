// Shim: the code's obfuscated name for the support ActionBar, handed on to the framework's ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void b(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void d(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
