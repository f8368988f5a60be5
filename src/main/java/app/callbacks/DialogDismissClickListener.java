package app.callbacks;

import android.view.View;

/**
 * Closes the given dialog on click, hiding it before dismissing it.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.b_2 dialog;

    public DialogDismissClickListener(androidx.appcompat.app.b_2 mDialog) {
        this.dialog = mDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.hide();
        dialog.dismiss();
    }
}
