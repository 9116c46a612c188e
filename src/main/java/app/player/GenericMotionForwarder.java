/*
 * Passes generic motion events from a view to the activity's overlay controller and returns
 * whether the controller handled them. While no overlay controller exists, it returns false, so
 * the event goes on to other handlers.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

import io.lift.app.tv.TvPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GenericMotionForwarder implements View.OnGenericMotionListener {
    public final TvPlayerActivity activity;

    public GenericMotionForwarder(TvPlayerActivity tvPlayerActivity) {
        this.activity = tvPlayerActivity;
    }

    @Override // android.view.View.OnGenericMotionListener
    public final boolean onGenericMotion(View view, MotionEvent motionEvent) {
        TvPlayerActivity tvPlayerActivity = this.activity;
        Intrinsics.checkNotNullParameter(tvPlayerActivity, "this$0");
        PlayerControls playerControls = tvPlayerActivity.overlayController;
        if (playerControls == null) {
            return false;
        }
        // The result of handleTouch becomes the listener's consumed flag.
        Intrinsics.checkNotNull(motionEvent);
        return playerControls.handleTouch(motionEvent);
    }
}
