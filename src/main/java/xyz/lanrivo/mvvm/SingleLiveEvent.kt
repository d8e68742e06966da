package xyz.lanrivo.mvvm

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.annotation.MainThread

/**
 * A LiveData that hands each value to its observers once: an observer that comes (back) later
 * does not get the value again. Use [call] for events without data (Void/Unit).
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val observers = mutableListOf<PendingObserver<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A new wrapper starts disarmed, so an observer added after setValue does not get the
        // value already set.
        val pendingObserver = PendingObserver(observer)
        observers.add(pendingObserver)
        super.observe(owner, pendingObserver)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        observers.removeAll { it === observer }
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(value: T?) {
        // Arm every wrapper before delivering. For active observers, LiveData calls onChanged
        // inside super.setValue; inactive ones stay armed until they become active.
        observers.forEach { it.pending = true }
        super.setValue(value)
    }

    @MainThread
    fun call() {
        // Delivers null, so observers see onChanged(null).
        value = null
    }

    private class PendingObserver<T>(private val observer: Observer<in T>) : Observer<T> {
        var pending = false

        /**
         * Clearing pending before forwarding means any later re-delivery of the same value is
         * dropped.
         */
        override fun onChanged(t: T?) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }
    }
}
