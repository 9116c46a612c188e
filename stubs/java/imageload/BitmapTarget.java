// Stand-in for androidx.media3.ui.PlayerView's image output under the name imageload.BitmapTarget: deliver is onImageAvailable's posted lambda (R8 made it static), showing the bitmap.
package imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapTarget {
    public ImageView imageView;

    public static void deliver(BitmapTarget target, Bitmap bitmap) {
        target.imageView.setImageBitmap(bitmap);
        target.imageView.setVisibility(android.view.View.VISIBLE);
    }
}
