/*
 * Forwards each player error to the owning PlayerController's errorListener. The callback is read
 * at the moment of the error, so a listener set after construction still receives it, and a null
 * one drops the error.
 */
package app.playback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import media.PlayerListener;

import androidx.media3.common.PlaybackException;

public final class PlaybackErrorListener implements PlayerListener {
    public final PlayerController playerController;

    public PlaybackErrorListener(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Function1 errorListener = this.playerController.errorListener;
        if (errorListener != null) {
            errorListener.invoke(error);
        }
    }
}
