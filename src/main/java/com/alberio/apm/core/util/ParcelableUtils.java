/*
 * Makes an independent copy of a Parcelable by writing it into a pooled Parcel, rewinding to
 * position 0 and reading it back with the source class's loader.
 */
package com.alberio.apm.core.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ParcelableUtils {

    public static <T> T deepCopy(Parcelable from) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(from, 0);
            parcel.setDataPosition(0);
            //noinspection unchecked
            return (T) parcel.readParcelable(from.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
