// Stand-in for com.google.android.material.carousel.KeylineState: its Keyline (a type only).
package com.google.android.material.carousel;

public final class KeylineState {
    public static final class Keyline {
    }
}
