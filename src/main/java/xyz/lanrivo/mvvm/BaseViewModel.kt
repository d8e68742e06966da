package xyz.lanrivo.mvvm

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /** a string resource the screen shows as a toast */
    val cmdToast = SingleLiveEvent<Int>()

    /** asks the screen to finish */
    open val cmdFinish = SingleLiveEvent<Unit>()

    fun start() {
        onStart()
    }

    open fun onStart() {
    }
}
