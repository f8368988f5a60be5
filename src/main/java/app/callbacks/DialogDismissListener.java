/*
 * Closes the given AlertDialog when the clicked view is tapped, hiding it first and then
 * dismissing it so it is removed from the window.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.hide();
        dialog.dismiss();
    }
}
