/*
 * Routes a row click to one of two kinds of target, chosen by type. Types 0 to 3 treat target as
 * PlayerControls: the listener moves one of its three selection indices to the clicked row, then
 * refreshes that list and acts on the choice. Any other type treats target as a playback speed
 * adapter. The row index is fixed when the listener is built, so each row needs its own instance.
 */
package app.player;

import android.view.View;

import androidx.media3.ui.PlayerControlView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler shared by player lists and a settings adapter; type picks the target and index is
 * the row index.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * 0 is the value list, 1 and 2 the episode list with identical handling, 3 the options list,
     * and anything else the speed menu; the class of target must match, or the cast in onClick
     * fails.
     */
    public final int type;
    public final Object target;
    public final int index;

    /**
     * Argument order is index, type, target, unlike HoverListener's target, index, type.
     */
    public ClickListener(int index, int type, Object target) {
        this.type = type;
        this.target = target;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        int index = this.index;
        Object target = this.target;
        switch (type) {
            case 0:
                // A target of the wrong class throws ClassCastException here, and
                // checkNotNullParameter then fails fast on a null target.
                PlayerControls playerControls = (PlayerControls) target;
                Intrinsics.checkNotNullParameter(playerControls, "this$0");
                // The field is written first because neither following call takes the row as an
                // argument; refresh runs before apply so the list is redrawn before the choice is
                // used.
                playerControls.valueListIndex = index;
                playerControls.refreshValueSelection();
                playerControls.applyValueSelection();
                return;
            case 1:
                PlayerControls playerControls2 = (PlayerControls) target;
                Intrinsics.checkNotNullParameter(playerControls2, "this$0");
                playerControls2.episodeIndex = index;
                playerControls2.refreshEpisodeSelection();
                playerControls2.selectEpisode();
                return;
            case 2:
                PlayerControls playerControls3 = (PlayerControls) target;
                Intrinsics.checkNotNullParameter(playerControls3, "this$0");
                playerControls3.episodeIndex = index;
                playerControls3.refreshEpisodeSelection();
                playerControls3.selectEpisode();
                return;
            case 3:
                PlayerControls playerControls4 = (PlayerControls) target;
                Intrinsics.checkNotNullParameter(playerControls4, "this$0");
                playerControls4.optionsIndex = index;
                playerControls4.refreshOptionSelection();
                playerControls4.activateOption();
                return;
            default:
                PlayerControlView.PlaybackSpeedAdapter adapter = (PlayerControlView.PlaybackSpeedAdapter) target;
                int selectedIndex = adapter.selectedIndex;
                PlayerControlView controlView = adapter.playerControlView;
                // Picking the speed that is already selected skips setPlaybackSpeed, but the
                // settings window closes either way; for example, with selectedIndex 2, a click on
                // row 2 only dismisses.
                if (index != selectedIndex) {
                    PlayerControlView.setPlaybackSpeed(controlView, adapter.playbackSpeeds[index]);
                }
                controlView.settingsWindow.dismiss();
                return;
        }
    }
}
