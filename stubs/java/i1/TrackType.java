// Stand-in for the media3 key of the per-type buffer size under the name i1.TrackType: VIDEO.id.
package i1;

public enum TrackType {
    VIDEO(2);

    public final int id;

    TrackType(int id) {
        this.id = id;
    }
}
