/*
 * Extension helpers that let an activity swap or add fragments, get a view model from the shared
 * factory, and start activities from a class alone. Both fragment helpers go through transact,
 * which begins, fills and commits one transaction per call.
 */
package xyz.lanrivo.extensions

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.ViewModelFactory

/**
 * AppCompatActivity Related
 */

fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    supportFragmentManager.transact {
        // Replace removes any fragment already in the frameId container before adding this one.
        replace(frameId, fragment)
    }
}

fun AppCompatActivity.addFragmentToActivity(fragment: Fragment, tag: String) {
    supportFragmentManager.transact {
        add(fragment, tag)
    }
}


@SuppressLint("CommitTransaction")
inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = beginTransaction()
    fragmentTransaction.action()
    // Committing with state loss allowed means the call is not rejected after the activity saved
    // its state, but the change may be lost if the activity is recreated.
    fragmentTransaction.commitAllowingStateLoss()
}

fun <T : BaseViewModel> AppCompatActivity.obtainViewModel(viewModelClass : Class<T>) =
        ViewModelProviders.of(this, ViewModelFactory.getInstance(application))
                .get(viewModelClass)

fun AppCompatActivity.startActivity(cls: Class<*>) = startActivity(Intent(this, cls))

fun AppCompatActivity.startActivityForResult(cls: Class<*>, requestCode: Int) = startActivityForResult(Intent(this, cls), requestCode)
