/*
 * Saves a superclass state plus per-child Parcelable states keyed by int. writeToParcel writes the
 * super state, then the entry count, the keys array and the values array. The Parcel constructor
 * reads them back in that same order, so the two must change together. A null childStates is
 * written as zero entries.
 */
package coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;
import app.menu.widget.ParcelableCreators;


public final class CoordinatorSavedState extends AbsSavedState {
    public static final Parcelable.Creator<CoordinatorSavedState> CREATOR;
    public SparseArray childStates;

    static {
        CREATOR = new ParcelableCreators(2);
    }

    public CoordinatorSavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        final int count = parcel.readInt();
        // readIntArray fills this pre-sized array, whose length must match the count that was
        // written.
        final int[] keys = new int[count];
        parcel.readIntArray(keys);
        final Parcelable[] parcelableArray = parcel.readParcelableArray(classLoader);
        this.childStates = new SparseArray(count);
        for (int i = 0; i < count; ++i) {
            // Keys and values pair up by index, so keys[i] belongs with the i-th parcelable.
            this.childStates.append(keys[i], parcelableArray[i]);
        }
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(this.mSuperState, flags);
        final SparseArray childStates = this.childStates;
        int size;
        if (childStates != null) {
            size = childStates.size();
        }
        else {
            // Writing zero keeps the layout readable: the reader then gets two empty arrays.
            size = 0;
        }
        parcel.writeInt(size);
        final int[] keys = new int[size];
        final Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; ++i) {
            keys[i] = this.childStates.keyAt(i);
            values[i] = (Parcelable)this.childStates.valueAt(i);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }

    public CoordinatorSavedState(final Parcelable superState) {
        super(superState);
    }
}
