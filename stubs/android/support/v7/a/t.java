package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog builder, which no registry serves under this
 * obfuscated name. It builds an s: a(CharSequence) sets the title, a(View) a custom view,
 * b(CharSequence) the message, b(CharSequence, listener) the button, and c() shows the dialog
 * and returns it.
 */
public class t {

    private final s dialog;

    public t(Context context) {
        dialog = new s(context);
    }

    public t a(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    public t a(View view) {
        dialog.setView(view);
        return this;
    }

    public t b(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    public t b(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        return this;
    }

    public s c() {
        dialog.show();
        return dialog;
    }
}
