/*
 * Copies a Parcelable by writing it into a pooled Parcel, rewinding to position 0, reading it back
 * with the object's own class loader and then recycling the Parcel.
 */
package com.alberio.apm.core.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("")
public final class ParcelUtils {

    public static <T> T copyParcelable(Parcelable object) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(object, 0);
            // Without the rewind, the read would start at the end of the data that was just
            // written.
            parcel.setDataPosition(0);

            return parcel.readParcelable(object.getClass().getClassLoader());

        } finally {
            parcel.recycle();
        }
    }
}
