// Stand-in for com.google.android.material.shape.CornerSize under its R8 name s4.c_2.
package s4;

public interface c_2 {
}
