// Stand-in for androidx.media3.common.TrackGroup under the name a1.TrackGroup: type (1 audio, 2 video, 3 text) and the formats; equal by value, as media3's.
package a1;

public final class TrackGroup {
    public final int type;
    public final common.MediaRequest[] formats;

    public TrackGroup(int type, common.MediaRequest... formats) {
        this.type = type;
        this.formats = formats;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TrackGroup && type == ((TrackGroup) other).type && java.util.Arrays.equals(formats, ((TrackGroup) other).formats);
    }

    @Override
    public int hashCode() {
        return 31 * type + java.util.Arrays.hashCode(formats);
    }
}
