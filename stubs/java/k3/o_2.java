// Stand-in for androidx.media3.ui.PlayerControlView.PlaybackSpeedAdapter under its R8 name: e = speeds, f = selected index, g = the control view.
package k3;

public final class o_2 {
    public final float[] e;
    public int f;
    public final x_2 g;

    public o_2(float[] speeds, int selectedIndex, x_2 controlView) {
        this.e = speeds;
        this.f = selectedIndex;
        this.g = controlView;
    }
}
