// Stand-in for com.google.common.primitives.ImmutableIntArray under the name collect.BrandList: the array and its length as the app reads them.
package collect;

public final class BrandList {
    public static final BrandList EMPTY = new BrandList(new int[0]);

    public final int[] brands;
    public final int size;

    public BrandList(int[] brands) {
        this.brands = brands;
        this.size = brands.length;
    }
}
