// Stand-in for the AppCompat alert dialog that AppUtils.showDisclaimer uses: no registry reached
// here serves AppCompat, so this small replacement hands on to the platform's AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d {

    private final AlertDialog dialog;

    d(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a {

        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        // Sets the message.
        public a a(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        // Sets the title.
        public a b(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        // Sets the positive button.
        public a a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /**
         * Wraps a platform AlertDialog, whereas AppCompat's builder creates its own AppCompat
         * dialog.
         */
        public d a() {
            return new d(builder.create());
        }
    }
}
