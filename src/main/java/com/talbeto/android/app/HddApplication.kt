package com.talbeto.android.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.Utils
import com.talbeto.android.app.core.loan.LoanActivity

class HddApplication : Application() {

    companion object {
        const val REQUEST_CODE_CASH = 1001

        lateinit var instance: HddApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        JPushInterface.init(this)
    }

    /**
     * 打开借款页 [LoanActivity]，url 为借款 H5 地址；从 Activity 打开时等待其结果
     */
    fun openCashActivityForResult(context: Context, url: String?) {
        val intent = Intent(context, LoanActivity::class.java)
        intent.putExtra(LoanActivity.EXTRA_HAS_REPAYMENT, false)
        intent.putExtra(LoanActivity.EXTRA_URL, url)
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_CODE_CASH)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
