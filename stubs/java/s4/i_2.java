// Stand-in for com.google.android.material.shape.RoundedCornerTreatment under its R8 name s4.i_2 (its CornerTreatment base merged into y4.p_2).
package s4;

public final class i_2 extends y4.p_2 {
}
