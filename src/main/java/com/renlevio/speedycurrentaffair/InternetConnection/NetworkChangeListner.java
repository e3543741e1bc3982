/*
 * Handles connectivity broadcasts. When there is no active network, or the active one is not
 * connected, it shows a dialog whose Retry button runs the same check again.
 */
package com.renlevio.speedycurrentaffair.InternetConnection;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** While offline, tells the user and offers to check again. */
public class NetworkChangeListner extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // Retry calls onReceive again with the same context and intent, so a device that is
            // still offline gets a new dialog and a connected one gets none.
            new AlertDialog.Builder(context)
                    .setMessage("No internet connection")
                    .setPositiveButton("Retry", (dialog, which) -> onReceive(context, intent))
                    .show();
        }
    }
}
