package xyz.lanrivo.mvvm

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.Observer
import com.talbeto.android.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import java.lang.ref.WeakReference

class SingleLiveEventTest : AppTest() {

    /**
     * A lifecycle owner whose state the test moves by hand.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle() = registry
    }

    @Test
    fun eachValueReachesEachObserverOnce() {
        // The owner is started, so its observers are active and get each value as soon as it is
        // set.
        val owner = Owner().apply { registry.handleLifecycleEvent(Lifecycle.Event.ON_START) }
        val event = SingleLiveEvent<String>()
        val first = ArrayList<String?>()
        val late = ArrayList<String?>()
        event.observe(owner, Observer { first.add(it) })
        event.value = "a"
        event.observe(owner, Observer { late.add(it) })     // comes after "a": doesn't get it
        assertEquals(listOf("a"), first)
        assertEquals(emptyList<String>(), late)

        // a value set while stopped comes once on restart, and not again on the next restart
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        event.value = "b"
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // A second stop and start must not deliver "b" again.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // call() sends null, which reaches every active observer.
        event.call()
        assertEquals(listOf("a", "b", null), first)
        assertEquals(listOf("b", null), late)
    }

    /** Observes through an owner that is then destroyed; the observer holds the owner, as an activity's would. */
    private fun observeUntilDestroyed(event: SingleLiveEvent<String>): WeakReference<Owner> {
        val owner = Owner().apply { registry.handleLifecycleEvent(Lifecycle.Event.ON_START) }
        // The lambda captures the owner, so the owner stays reachable for as long as the event
        // keeps this observer.
        event.observe(owner, Observer { owner.registry })
        // Destroying the owner must remove the observer from the event.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        return WeakReference(owner)
    }

    @Test
    fun aDestroyedOwnerIsLetGo() {
        val event = SingleLiveEvent<String>()
        val owner = observeUntilDestroyed(event)
        // System.gc() is only a request, so collection is retried up to 20 times, about one second
        // in all.
        for (i in 0 until 20) {
            System.gc()
            if (owner.get() == null) break
            Thread.sleep(50)
        }
        assertNull(owner.get())
        assertFalse(event.hasActiveObservers())     // the event itself stays reachable while the owner is let go
    }
}
