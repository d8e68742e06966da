package kotlinx.android.parcel

/**
 * This annotation specifies a [Parceler] that should be applied to parcelize property of type [T].
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
@Repeatable
annotation class TypeParceler<T, P: Parceler<in T>>
