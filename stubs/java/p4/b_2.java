// Stand-in for an R8-merged class (Material MaterialShapeUtils.createDefaultEdgeTreatment) under its R8 name.
package p4;

import com.google.android.material.shape.EdgeTreatment;

public final class b_2 {
    private b_2() {
    }

    /** Material MaterialShapeUtils.createDefaultEdgeTreatment */
    public static EdgeTreatment y() {
        return new EdgeTreatment();
    }
}
