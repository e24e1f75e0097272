/*
 * Saved view state that carries, alongside the parent state kept by AbsSavedState, a map from
 * string keys to Bundles. writeToParcel writes the parent state, then the entry count, a String
 * array of keys and a typed Bundle array, all in the same index order. The private parcel
 * constructor reads these back in exactly that order and rebuilds the map, and CREATOR is how a
 * Parcel reaches that constructor.
 */
package state;

import androidx.collection.SimpleArrayMap;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtendableSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel) {
            // This overload receives no class loader, so null is passed on to the parent
            // constructor.
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    /**
     * Keys must be Strings and values must be Bundles, because writeToParcel casts every entry and
     * throws ClassCastException if one does not match.
     */
    public final SimpleArrayMap w;

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.w + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        int size = this.w.size();
        parcel.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        // Writing two parallel arrays keeps key i paired with bundle i, and the reading
        // constructor depends on that pairing when it puts them back into the map.
        for (int index = 0; index < size; index++) {
            keys[index] = (String) this.w.keyAt(index);
            bundles[index] = (Bundle) this.w.valueAt(index);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.w = new SimpleArrayMap();
    }

    private ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count read here sizes both arrays and the new map. The reads must come in the same
        // order as in writeToParcel, count then keys then bundles, or every later value is
        // misread.
        int count = parcel.readInt();
        String[] keys = new String[count];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[count];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        this.w = new SimpleArrayMap(count);
        for (int index = 0; index < count; index++) {
            this.w.put(keys[index], bundles[index]);
        }
    }
}
