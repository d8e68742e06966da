/*
 * Shows the personal settings screen, whose one button either starts login or, after a
 * confirmation dialog, logs out. Both its label and its action depend on UserManager.isLogin(),
 * which is read once when the view is set up and again on each click, and the activity finishes
 * after either path.
 */
package com.talbeto.android.app.core.setting

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.app.AlertDialog

import com.cft.android.app.R
import com.talbeto.android.app.manager.UserManager

import kotlinx.android.synthetic.main.activity_setting.*

import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseViewModel

class SettingActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {

    override fun getContentViewResId(): Int = R.layout.activity_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setupActionBar(toolbar)

        tv_title.text = "个人设置"

        // Only the logged-out label is set here; when logged in, the layout's own text for the
        // button is kept.
        if (!UserManager.isLogin()) {
            tv_logout.text = "点击登录"
        }

        tv_logout.setOnClickListener {
            // Login state is read again on click rather than cached, so the action matches the
            // state at that moment.
            if (!UserManager.isLogin()) {
                UserManager.login()
                finish()
            } else {
                val dlg = AlertDialog.Builder(this, R.style.HddAlertDialog)
                dlg.setMessage("是否确定退出登录")
                        .setPositiveButton("退出登录") { _, _ ->
                            if (UserManager.isLogin()) UserManager.logout(this)
                            // The screen closes after confirming even if the user was already
                            // logged out by then.
                            finish()
                        }
                        .setNegativeButton("取消", null)
                        .create()
                        .show()
            }
        }
    }

    override fun onDataBinding() {
    }
}
