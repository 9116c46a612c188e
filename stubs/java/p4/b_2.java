// Stand-in for an R8-merged class (Material MaterialShapeUtils.createDefaultEdgeTreatment) under its R8 name.
package p4;

public final class b_2 {
    private b_2() {
    }

    /** Material MaterialShapeUtils.createDefaultEdgeTreatment */
    public static s4.e_2 y() {
        return new s4.e_2();
    }
}
