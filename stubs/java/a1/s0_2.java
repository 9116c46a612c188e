// Stand-in for androidx.media3.common.PlaybackParameters under its R8 name: a = speed.
package a1;

public final class s0_2 {
    public final float a;

    public s0_2(float speed) {
        this.a = speed;
    }
}
