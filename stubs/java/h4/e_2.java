// Stand-in for com.google.android.material.carousel.KeylineState.Keyline under the name h4.e_2 (a type only).
package h4;

public final class e_2 {
}
