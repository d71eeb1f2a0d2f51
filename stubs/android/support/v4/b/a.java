// Shim: the code's obfuscated name for ContextCompat / ActivityCompat, handed on to the framework's permission calls.
package android.support.v4.b;

import android.app.Activity;
import android.content.Context;

public class a {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
