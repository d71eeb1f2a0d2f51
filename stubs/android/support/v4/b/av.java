// Shim: the code's obfuscated name for TaskStackBuilder; the code only passes it through, so it is a type alone.
package android.support.v4.b;

public class av {
}
