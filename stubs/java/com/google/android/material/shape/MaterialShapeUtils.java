// Stand-in for com.google.android.material.shape.MaterialShapeUtils: createDefaultEdgeTreatment.
package com.google.android.material.shape;

public final class MaterialShapeUtils {
    private MaterialShapeUtils() {
    }

    public static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }
}
