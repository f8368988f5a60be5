package app.basket;

import android.view.View;

/**
 * Closes the given dialog on click and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.b_2 dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissClickListener(androidx.appcompat.app.b_2 dialog) {
        this.dialog = dialog;
    }
}
