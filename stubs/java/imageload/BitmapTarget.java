// Stand-in for PlayerView's image output under the name imageload.BitmapTarget: deliver is onImageAvailable's posted lambda (R8 made it static), showing the bitmap.
package imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.media3.ui.PlayerView;

public final class BitmapTarget {
    public ImageView imageView;

    public static void deliver(BitmapTarget target, Bitmap bitmap) {
        target.imageView.setImageBitmap(bitmap);
        target.imageView.setVisibility(android.view.View.VISIBLE);
    }
}
