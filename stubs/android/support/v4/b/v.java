// Shim: the code's obfuscated name for FragmentPagerAdapter, handed on to support-v4 r7's; its pages come from a(int).
package android.support.v4.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class v extends FragmentPagerAdapter {
    public v(r fragmentManager) {
        super(fragmentManager.manager);
    }

    public abstract m a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
