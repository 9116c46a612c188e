// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain android.app.Activity (the files use it only as a Context and lifecycle owner).
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
