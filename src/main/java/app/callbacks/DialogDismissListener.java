package app.callbacks;

import android.view.View;

import androidx.appcompat.app.b_2;

/**
 * Closes the given dialog on any click, calling hide before dismiss.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final b_2 dialog;

    public DialogDismissListener(b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.hide();
        dialog.dismiss();
    }
}
