// Stand-in for kotlin.collections.CollectionsKt's index helpers under the name p4.Closeables.
package p4;

public final class Closeables {
    private Closeables() {
    }

    public static java.util.List requireIndex(Integer index) {
        return kotlin.collections.CollectionsKt.listOf(index);
    }

    public static void throwIndexOverflow() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }
}
