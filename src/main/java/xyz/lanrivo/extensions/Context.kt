/*
 * Thin wrappers that fetch colors and drawables through ContextCompat and inflate layouts from a
 * resource id.
 */
package xyz.lanrivo.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View

/**
 * Context Related
 */

fun Context.getColorCompact(@ColorRes colorResId: Int) = ContextCompat.getColor(this, colorResId)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/**
 * With a null parent, the root's XML layout params are dropped and the view is not attached to
 * anything.
 */
fun Context.inflate(@LayoutRes layoutRes: Int): View =  LayoutInflater.from(this).inflate(layoutRes, null)
