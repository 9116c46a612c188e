// Stand-in for androidx.media3.ui.PlayerControlView under its R8 name: E = the settings popup, b = setPlaybackSpeed.
package k3;

import android.widget.PopupWindow;

public final class x_2 {
    public final PopupWindow E = new PopupWindow();
    public h1.MediaPlayerEngine player;

    public static void b(x_2 view, float speed) {
        if (view.player != null) {
            view.player.Z(new a1.s0_2(speed));
        }
    }
}
