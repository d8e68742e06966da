package kotlinx.android.parcel

/**
 * Marks a property that is excluded from the Parcel.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class IgnoredOnParcel
