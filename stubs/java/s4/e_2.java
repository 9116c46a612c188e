// Stand-in for com.google.android.material.shape.EdgeTreatment under its R8 name s4.e_2: the default straight edge.
package s4;

public class e_2 {
}
