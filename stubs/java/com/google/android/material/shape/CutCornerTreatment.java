// Stand-in for com.google.android.material.shape.CutCornerTreatment (a type only).
package com.google.android.material.shape;

public final class CutCornerTreatment extends CornerTreatment {
}
