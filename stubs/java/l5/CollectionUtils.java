// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault under the name l5.CollectionUtils.toList (the capacity of the list it is handed to).
package l5;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int toList(Iterable values) {
        return j_2.m0(values);
    }
}
