/*
 * Click handler that closes the given dialog by hiding it and then dismissing it; it does nothing
 * with the clicked view.
 */
package app.callbacks;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogDismissClickListener(androidx.appcompat.app.AlertDialog mDialog) {
        this.dialog = mDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.hide();
        dialog.dismiss();
    }
}
