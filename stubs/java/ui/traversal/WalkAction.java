// Stand-in for R8-merged kotlin.sequences wrappers under the name ui.traversal.WalkAction: kind 1 is Iterable.asSequence(), kind 4 is Sequence.sorted().
package ui.traversal;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class WalkAction implements Sequence {
    private final int kind;
    private final Object source;

    public WalkAction(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return kind == 4 ? SequencesKt.sorted((Sequence) source).iterator() : ((Iterable) source).iterator();
    }
}
