// Stand-in for com.google.android.material.shape.CornerTreatment (a type only).
package com.google.android.material.shape;

public class CornerTreatment {
}
