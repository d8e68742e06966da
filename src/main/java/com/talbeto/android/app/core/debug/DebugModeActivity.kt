package com.talbeto.android.app.core.debug

import android.support.v7.widget.Toolbar
import com.cft.android.app.R
import com.talbeto.android.app.databinding.ActivityDebugModeBinding
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseViewModel

/**
 * 调试模式页，内容为 [DebugModeFragment]
 */
class DebugModeActivity : BaseActivity<BaseViewModel, ActivityDebugModeBinding>() {

    override fun getContentViewResId(): Int = R.layout.activity_debug_mode

    override fun onDataBinding() {
        setupActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (fragmentManager.findFragmentByTag(DebugModeFragment.TAG) == null) {
            fragmentManager.beginTransaction()
                    .replace(binding.fragmentContainer.id, DebugModeFragment.newInstance(), DebugModeFragment.TAG)
                    .commit()
        }
    }
}
