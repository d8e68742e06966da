package xyz.lanrivo.mvvm

import android.app.Application
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

/**
 * Makes view models through their (Application) constructor
 */
class ViewModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Application::class.java).newInstance(application)

    companion object {
        fun getInstance(application: Application) = ViewModelFactory(application)
    }
}
