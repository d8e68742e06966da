package xyz.lanrivo.mvvm

interface ILoading {

    fun showLoading(cancelable: Boolean)

    fun dismissLoading()
}

/**
 * Loading and ILoading are one thing: the screens that can show a loading dialog
 */
typealias Loading = ILoading
