/*
 * Holds a BtButtonController together with a boolean running flag; both are final and set once in
 * the constructor.
 */
package app.bluetooth;

import kotlin.jvm.internal.Intrinsics;

import quanovik.multiplatform.library.BtButtonController;

public final class BtButtonResultCreate {
    private final BtButtonController btButton;
    private final boolean isRunning;

    public BtButtonResultCreate(BtButtonController btButton, boolean isRunning) {
        // A null controller throws here before any field is assigned, so getBtButton never returns
        // null.
        Intrinsics.checkNotNullParameter(btButton, "btButton");
        this.btButton = btButton;
        this.isRunning = isRunning;
    }

    public final BtButtonController getBtButton() {
        return btButton;
    }

    public final boolean isRunning() {
        return isRunning;
    }

    @Override
    public String toString() {
        return "BtButtonResultCreate(btButton=" + btButton + ", isRunning=" + isRunning + ")";
    }
}
