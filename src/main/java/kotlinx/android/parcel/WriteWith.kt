package kotlinx.android.parcel

/**
 * This annotation specifies a [Parceler] that should be applied to parcelize a type.
 */
@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class WriteWith<P : Parceler<*>>
