// Stand-in for androidx.appcompat.app.AppCompatActivity under its R8 name f.m_2: a plain android.app.Activity (the files use it only as a Context and lifecycle owner).
package f;

public class m_2 extends android.app.Activity {
}
