// Stand-in for getAtomTypeString of androidx.media3.extractor.mp4.Atom (package-private in media3) under the name mp4.Atom: the four-character-code text of a box type.
package mp4;

public final class Atom {
    private Atom() {
    }

    public static String getAtomTypeString(int type) {
        return "" + (char) ((type >> 24) & 255) + (char) ((type >> 16) & 255) + (char) ((type >> 8) & 255) + (char) (type & 255);
    }
}
