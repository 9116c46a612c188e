/*
 * Saved view state that carries a checked flag alongside the parent view's state through a Parcel.
 */
package widget.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import app.menu.widget.ParcelableCreators;


public final class CheckableSavedState extends AbsSavedState {
    
    public static final Parcelable.Creator<CheckableSavedState> CREATOR =
        new ParcelableCreators(7);

    /**
     * Written as 1 or 0; the parcel constructor reads any value other than 1 as false.
     */
    public boolean checked;

    public CheckableSavedState(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);
        checked = source.readInt() == 1;
    }

    public CheckableSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Order must match the parcel constructor: the super state first, then the checked int.
        out.writeParcelable(mSuperState, flags);
        out.writeInt(checked ? 1 : 0);
    }
}
