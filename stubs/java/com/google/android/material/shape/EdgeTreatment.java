// Stand-in for com.google.android.material.shape.EdgeTreatment: the default straight edge.
package com.google.android.material.shape;

public class EdgeTreatment {
}
