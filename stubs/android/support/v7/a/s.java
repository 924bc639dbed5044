package android.support.v7.a;

import android.content.Context;

/**
 * Stand-in for the support library's alert dialog, which no registry serves under this obfuscated
 * name. It is a plain android.app.AlertDialog, built by t.
 */
public class s extends android.app.AlertDialog {

    s(Context context) {
        super(context);
    }
}
