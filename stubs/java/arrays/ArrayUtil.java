// Stand-in for kotlin.collections.ArraysKt.contains under the name arrays.ArrayUtil: hands on to it.
package arrays;

public final class ArrayUtil {
    public static boolean contains(String[] array, String element) {
        return kotlin.collections.ArraysKt.contains(array, element);
    }
}
