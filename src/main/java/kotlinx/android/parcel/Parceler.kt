package kotlinx.android.parcel

import android.os.Parcel

/**
 * Reads and writes a value of type [T] to a [Parcel], as named by [TypeParceler] and [WriteWith].
 */
interface Parceler<T> {
    fun create(parcel: Parcel): T

    fun T.write(parcel: Parcel, flags: Int)
}
