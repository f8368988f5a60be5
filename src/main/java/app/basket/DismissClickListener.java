/*
 * Closes the given dialog on any click; AccountClickListener attaches it to the logout dialog's
 * negative button.
 */
package app.basket;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }
}
