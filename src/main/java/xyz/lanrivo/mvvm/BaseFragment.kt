package xyz.lanrivo.mvvm

import android.content.Context
import android.support.v4.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Stays uninitialized when the host is not a BaseActivity; reading it then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var baseActivity: BaseActivity<*, *>

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            baseActivity = context
        }
    }
}
