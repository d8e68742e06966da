package xyz.lanrivo.mvvm

import android.arch.lifecycle.LifecycleOwner

open class BaseLifecycleObserver : ILifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
