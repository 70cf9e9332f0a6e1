/*
 * Parcelable drawer state: the open drawer's gravity and four lock modes, written after the base
 * state and read back in the same order.
 */
package ui.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import savedstate.SavedStateBase;
import creator.StateCreator;

public final class DrawerSavedState
        extends SavedStateBase {

    public static final Parcelable.Creator<DrawerSavedState> CREATOR = new StateCreator(5);

    public int openDrawerGravity;

    public int lockModeLeft;

    public int lockModeRight;

    public int lockModeStart;

    public int lockModeEnd;

    public DrawerSavedState(Parcelable parcelable) {
        super(parcelable);
        this.openDrawerGravity = 0;
    }

    public DrawerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The default of 0 is overwritten at once by the parcel read below.
        this.openDrawerGravity = 0;
        // Reads must mirror writeToParcel's order (gravity, left, right, start, end); swapping any
        // two would mix up the values.
        this.openDrawerGravity = parcel.readInt();
        this.lockModeLeft = parcel.readInt();
        this.lockModeRight = parcel.readInt();
        this.lockModeStart = parcel.readInt();
        this.lockModeEnd = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.openDrawerGravity);
        parcel.writeInt(this.lockModeLeft);
        parcel.writeInt(this.lockModeRight);
        parcel.writeInt(this.lockModeStart);
        parcel.writeInt(this.lockModeEnd);
    }
}
