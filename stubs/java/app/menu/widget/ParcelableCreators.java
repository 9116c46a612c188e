// Stand-in for the R8-merged Parcelable.ClassLoaderCreator of library saved states under the name app.menu.widget.ParcelableCreators: kind 2 CoordinatorLayout.SavedState, kind 7 MaterialButton.SavedState.
package app.menu.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreators implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelableCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        // Any kind other than 2 is read as the button's saved state, not only kind 7.
        return kind == 2 ? new coordinator.CoordinatorSavedState(source, loader) : new widget.button.CheckableSavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 2 ? new coordinator.CoordinatorSavedState[size] : new widget.button.CheckableSavedState[size];
    }
}
