// Stand-in for kotlin.sequences.SequencesKt.toList under the name sequences.SequenceOps.
package sequences;

import java.util.List;
import kotlin.sequences.Sequence;

public final class SequenceOps {
    private SequenceOps() {
    }

    public static List toList(Sequence sequence) {
        return kotlin.sequences.SequencesKt.toList(sequence);
    }
}
