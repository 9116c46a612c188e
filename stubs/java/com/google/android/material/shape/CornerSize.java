// Stand-in for com.google.android.material.shape.CornerSize (a type only).
package com.google.android.material.shape;

public interface CornerSize {
}
