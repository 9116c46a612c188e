/*
 * Forwards connectivity events for the TV player to its activity. Each callback builds a task
 * around the activity and posts it with runOnUiThread, so the network change is handled on the
 * main thread instead of the thread the connectivity service calls back on.
 */
package app.player;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import io.lift.app.tv.TvPlayerActivity;

import kotlin.jvm.internal.Intrinsics;
import tasks.RunnableDispatcher;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final TvPlayerActivity activity;

    public NetworkStateCallback(TvPlayerActivity tvPlayerActivity) {
        this.activity = tvPlayerActivity;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        TvPlayerActivity tvPlayerActivity = this.activity;
        // Availability and loss post the same task type, told apart only by the integer code
        // passed in.
        tvPlayerActivity.runOnUiThread(new PlayerActionTask(tvPlayerActivity, 9));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        TvPlayerActivity tvPlayerActivity = this.activity;
        // The new capabilities object is handed to the posted task, so it is read later on the
        // main thread.
        tvPlayerActivity.runOnUiThread(new RunnableDispatcher(tvPlayerActivity, 17, networkCapabilities));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        TvPlayerActivity tvPlayerActivity = this.activity;
        tvPlayerActivity.runOnUiThread(new PlayerActionTask(tvPlayerActivity, 8));
    }
}
