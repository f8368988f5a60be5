/*
 * ApkDownloadTask posts this runnable when the server answers 403. It shows a custom update dialog
 * unless the activity's updateDialogShown flag is already true; this runnable only reads the flag.
 * The yes button dismisses the dialog and then runs PermissionDownloadClickListener with argument
 * 1 on the same view. The no button goes to DismissAndFlagClickListener. It builds views, so it
 * must run on the UI thread.
 */
package com.albelio.ixrafen;

import android.view.View;
import android.widget.TextView;

import app.basket.PermissionDownloadClickListener;

import app.ixrafen.ui.DismissAndFlagClickListener;

public final class ShowUpdateDialogRunnable implements Runnable {
    public final MainActivity.ApkDownloadTask task;

    public ShowUpdateDialogRunnable(MainActivity.ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run(){
        if(!task.mainActivity.updateDialogShown) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(task.mainActivity);
            View view = task.mainActivity.getLayoutInflater().inflate(R.layout.update_app_custom_dialog, null);
            builder.setView(view);

            TextView yesButton = view.findViewById(R.id.positive_button);
            TextView noButton = view.findViewById(R.id.negative_button);

            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();

            yesButton.setOnClickListener(v -> { dialog.dismiss(); new PermissionDownloadClickListener(task.mainActivity, 1).onClick(v); });

            noButton.setOnClickListener(new DismissAndFlagClickListener(task.mainActivity, dialog));
        }
    }
}
