/*
 * Builds the download progress dialog with the task's context and stores it in the outer
 * activity's downloadDialog, where ApkDownloadTask shows, updates and dismisses it. It starts
 * indeterminate and non-cancelable and must run on the UI thread.
 */
package com.albelio.ixrafen;

import android.app.ProgressDialog;

public final class ShowProgressRunnable implements Runnable {
    public final MainActivity.ApkDownloadTask task;

    public ShowProgressRunnable(MainActivity.ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.mainActivity.downloadDialog = new ProgressDialog(task.activity);
        task.mainActivity.downloadDialog.setMessage("Please wait...");
        task.mainActivity.downloadDialog.setIndeterminate(true);
        task.mainActivity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        task.mainActivity.downloadDialog.setCancelable(false);
        task.mainActivity.downloadDialog.show();
    }
}
