// Stand-in for an unused Kotlin lambda singleton under the name sequences.SequenceDefaults.
package sequences;

public final class SequenceDefaults {
    public static final SequenceDefaults INSTANCE = new SequenceDefaults();

    private SequenceDefaults() {
    }
}
