package kotlinx.android.parcel

/**
 * The type named by [TypeParceler] and [WriteWith]; no code here parcelizes through one.
 */
interface Parceler<T>
