/* Stand-in for the Google Maps SDK (see README): a marker's icon, which is never drawn here. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
