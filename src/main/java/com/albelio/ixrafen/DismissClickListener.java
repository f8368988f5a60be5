/*
 * Click listener that only dismisses the AlertDialog it was built with; MainActivity uses it for a
 * dialog's cancel button.
 */
package com.albelio.ixrafen;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
