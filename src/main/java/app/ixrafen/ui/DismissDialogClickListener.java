/*
 * Dialog button handler that only dismisses the dialog the button belongs to.
 */
package app.ixrafen.ui;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
