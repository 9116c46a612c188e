// Stand-in for kotlin.ranges.IntRange under the name ranges.IntSpan: the closed range first..last.
package ranges;

public final class IntSpan {
    public final int first;
    public final int last;

    public IntSpan(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
