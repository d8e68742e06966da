/*
 * Fragment versions of the activity helpers: a child-fragment adder, a view model lookup that
 * needs a host activity, and class-based activity launchers.
 */
package xyz.lanrivo.extensions

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.v4.app.Fragment
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.ViewModelFactory

/**
 * Fragment Related
 */

fun Fragment.addFragmentToActivity(fragment: Fragment, tag: String) {
    // Uses the child fragment manager, so the added fragment belongs to this fragment rather than
    // the activity.
    with(childFragmentManager.beginTransaction()) {
        add(fragment, tag)
        commitAllowingStateLoss()
    }
}

fun <T : BaseViewModel> Fragment.obtainViewModel(viewModelClass: Class<T>): T {
    // Throws before attach or after detach, when no host activity exists to supply the
    // application.
    val hostActivity = activity?: throw IllegalStateException("host activity is null")
    return ViewModelProviders.of(this, ViewModelFactory.getInstance(hostActivity.application))
            .get(viewModelClass)
}

fun Fragment.startActivity(cls: Class<*>) = startActivity(Intent(context, cls))

fun Fragment.startActivityForResult(cls: Class<*>, requestCode: Int) = startActivityForResult(Intent(context, cls), requestCode)

inline fun <reified T : Activity> Fragment.startActivity() = startActivity(T::class.java)
