// Stand-in for com.google.android.material.shape.RoundedCornerTreatment (a type only).
package com.google.android.material.shape;

public final class RoundedCornerTreatment extends CornerTreatment {
}
