/*
 * Stand-in for androidx.core's ContextCompat, which the registries here do not serve: the one
 * member the splash uses, handed on to the platform's own Context call.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
