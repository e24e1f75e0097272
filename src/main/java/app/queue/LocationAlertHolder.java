/*
 * Value object pairing a location and an integer id with a mutable address, in the style of a
 * Kotlin data class. It provides copy, equality, hash and string forms. Equality and the hash
 * cover all three fields. Because setAddress changes the address after construction, a holder's
 * hash changes with it, so its address must not change while the holder sits in a hash-based
 * collection. toString prints under the label ContainerLocation.
 */
package app.queue;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import address.Address;
import geo.Location2;

final class LocationAlertHolder {
    private final Location2 location;
    private final int id;
    private Address address;

    public LocationAlertHolder(Location2 location, int id, Address address) {
        this.location = location;
        this.id = id;
        this.address = address;
    }

    // Default-argument copy: each set bit of mask keeps the holder's own value.
    public static LocationAlertHolder copy$default(LocationAlertHolder holder, Location2 location, int id, Address address, int mask, Object marker) {
        // For example, mask 2 keeps holder.id but takes the passed location and address, and mask
        // 7 yields a copy equal to the holder.
        return holder.copy((mask & 1) != 0 ? holder.location : location, (mask & 2) != 0 ? holder.id : id, (mask & 4) != 0 ? holder.address : address);
    }

    public final LocationAlertHolder copy(Location2 location, int id, Address address) {
        return new LocationAlertHolder(location, id, address);
    }

    public final Address getAddress() {
        return this.address;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Only the address is mutable; location and id are fixed at construction.
     */
    public final void setAddress(Address address) {
        this.address = address;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LocationAlertHolder)) {
            return false;
        } else {
            LocationAlertHolder that = (LocationAlertHolder) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals.
            if (!Intrinsics.areEqual(this.location, that.location)) {
                return false;
            } else if (this.id != that.id) {
                return false;
            } else {
                return Intrinsics.areEqual(this.address, that.address);
            }
        }
    }

    public int hashCode() {
        // The hash is computed as (location hash * 31 + id) * 31 + address hash; it calls hashCode
        // directly, so a null location or address throws NullPointerException here.
        return (this.location.hashCode() * 31 + this.id) * 31 + this.address.hashCode();
    }

    public String toString() {
        Location2 location = this.location;
        int id = this.id;
        Address address = this.address;
        return "ContainerLocation(location=" + location + ", id=" + id + ", address=" + address + ")";
    }

    // Default-argument constructor: bit 4 of mask selects the empty address.
    public LocationAlertHolder(Location2 location, int id, Address address, int mask, DefaultConstructorMarker marker) {
        // Other mask bits are ignored; location and id always come from the arguments.
        this(location, id, (mask & 4) != 0 ? Address.Empty.INSTANCE : address);
    }
}
