package kotlinx.android.parcel

/**
 * This annotation adds [android.os.Parcelable] implementation to the class and removes the need in
 * writing boilerplate Parcelable code.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Parcelize
