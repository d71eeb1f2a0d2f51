// Shim: the code's obfuscated name for the support library's FragmentManager; holds support-v4 r7's one.
package android.support.v4.b;

import android.support.v4.app.FragmentManager;

public class r {
    final FragmentManager manager;

    public r(FragmentManager manager) {
        this.manager = manager;
    }
}
