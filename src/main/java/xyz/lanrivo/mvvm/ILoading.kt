package xyz.lanrivo.mvvm

/**
 * Only a contract: each implementer decides how showLoading and dismissLoading pair up.
 */
interface ILoading {

    fun showLoading(cancelable: Boolean)

    fun dismissLoading()
}
