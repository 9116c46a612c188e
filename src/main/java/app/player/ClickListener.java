package app.player;

import android.view.View;

import androidx.media3.ui.PlayerControlView;
import y4.p_2;

/**
 * Click handler shared by player lists and a settings adapter; type picks the target and value is
 * the row index.
 */
public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final int value;

    public ClickListener(int i, int i2, Object obj) {
        this.type = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        int i2 = this.value;
        Object obj = this.target;
        switch (i) {
            case 0:
                PlayerControls playerControls = (PlayerControls) obj;
                p_2.B(playerControls, "this$0");
                // Sets the index and refreshes before applying, so the applied value and the
                // highlighted row are the same.
                playerControls.valueListIndex = i2;
                playerControls.refreshValueSelection();
                playerControls.applyValueSelection();
                return;
            case 1:
                PlayerControls playerControls2 = (PlayerControls) obj;
                p_2.B(playerControls2, "this$0");
                playerControls2.episodeIndex = i2;
                playerControls2.refreshEpisodeSelection();
                playerControls2.selectEpisode();
                return;
            // Same handling as type 1; both lists select an episode.
            case 2:
                PlayerControls playerControls3 = (PlayerControls) obj;
                p_2.B(playerControls3, "this$0");
                playerControls3.episodeIndex = i2;
                playerControls3.refreshEpisodeSelection();
                playerControls3.selectEpisode();
                return;
            case 3:
                PlayerControls playerControls4 = (PlayerControls) obj;
                p_2.B(playerControls4, "this$0");
                playerControls4.optionsIndex = i2;
                playerControls4.refreshOptionSelection();
                playerControls4.activateOption();
                return;
            default:
                PlayerControlView.PlaybackSpeedAdapter adapter = (PlayerControlView.PlaybackSpeedAdapter) obj;
                int i3 = adapter.selectedIndex;
                PlayerControlView controlView = adapter.playerControlView;
                // Choosing the already-selected row skips the update but still closes the dialog.
                if (i2 != i3) {
                    PlayerControlView.setPlaybackSpeed(controlView, adapter.playbackSpeeds[i2]);
                }
                controlView.settingsWindow.dismiss();
                return;
        }
    }
}
