/*
 * Click handler that closes its dialog and then sets the activity's updateDialogShown flag, so the
 * flag changes only when this button is tapped.
 */
package app.ixrafen.ui;

import android.view.View;

import com.albelio.ixrafen.MainActivity;

public final class DismissAndFlagClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissAndFlagClickListener(MainActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.updateDialogShown = true;
    }
}
