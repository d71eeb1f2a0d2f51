// Shim: the code's obfuscated name for the support library's Fragment, handed on to support-v4 r7's Fragment.
package android.support.v4.b;

public class m extends android.support.v4.app.Fragment {
}
