/*
 * Asks the Play update service once per call and, when it reports a newer build, shows a dialog
 * whose Update button opens the app's Play store page. A manual call that finds no update shows a
 * short toast instead, and an automatic call stays silent.
 */
package com.renlevio.speedycurrentaffair;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Asks Play whether a newer version exists and offers its store page. */
public class AppUpdateChecker {
    private final Activity activity;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /** A manual check also says when there is none. */
    public void checkForUpdate(boolean manual) {
        // The listener runs once the task ends, whether the query succeeded or failed.
        AppUpdateManagerFactory.create(activity).getAppUpdateInfo().addOnCompleteListener(task -> {
            // A failed query counts as no update, so a manual check that fails also shows the "No
            // update available" toast.
            if (task.isSuccessful() && task.getResult().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                new AlertDialog.Builder(activity).setMessage("A new version of the app is available.")
                        .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))))
                        .show();
            } else if (manual) {
                Toast.makeText(activity, "No update available", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
