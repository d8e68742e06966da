package kotlinx.android.parcel

/**
 * Indicates that a type should be handled as a framework parcelable type via [android.os.Parcel.writeValue].
 */
@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class RawValue
