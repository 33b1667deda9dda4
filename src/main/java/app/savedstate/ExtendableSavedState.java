/*
 * Carries a view's inherited saved state plus a String-keyed set of Bundles through a Parcel.
 * writeToParcel lets the superclass write first, then writes the entry count, every key as one
 * string array and every Bundle as one typed array, both in the map's index order. The private
 * Parcel constructor reads those four pieces in the same order and pairs keys with Bundles by
 * index. Both CREATOR paths end in that constructor, the plain one with a null loader.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import maps.IndexedArrayMap;
import viewstate.SavedStateBase;

public class ExtendableSavedState extends SavedStateBase {
    /**
     * Filled by callers under their own keys; an empty map parcels as a count of 0 followed by two
     * empty arrays.
     */
    public final IndexedArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new IndexedArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        final int n = states.size();
        out.writeInt(n);
        String[] keys = new String[n];
        Bundle[] bundles = new Bundle[n];
        for (int i = 0; i < n; i++) {
            keys[i] = states.keyAt(i);
            bundles[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(bundles, 0);
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>()
    {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        final int n = in.readInt();
        String[] keys = new String[n];
        // Both arrays are sized from the count before reading, so the count must be read first and
        // must match what writeToParcel wrote.
        in.readStringArray(keys);
        Bundle[] bundles = new Bundle[n];
        in.readTypedArray(bundles, Bundle.CREATOR);
        states = new IndexedArrayMap<>(n);
        for (int i = 0; i < n; i++) {
            states.put(keys[i], bundles[i]);
        }
    }
}
