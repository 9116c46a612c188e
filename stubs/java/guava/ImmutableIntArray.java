// Stand-in for com.google.common.primitives.ImmutableIntArray as the app reads it, under the name guava.ImmutableIntArray: its array and end (start is 0).
package guava;

public final class ImmutableIntArray {
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);

    public final int[] array;
    public final int end;

    public ImmutableIntArray(int[] array) {
        this.array = array;
        this.end = array.length;
    }
}
