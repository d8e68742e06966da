/*
 * Holds the notification icon state for the loan screen, read from the "new_notification" boolean
 * in the default SPUtils store, which counts as false when absent. clickNotification clears the
 * flag, refreshes the icon and then signals the fragment through cmdOpenNotification.
 */
package com.talbeto.android.app.core.main.loan

import android.app.Application
import android.databinding.ObservableInt
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.manager.UserManager
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent

class LoanViewModel(application: Application)
  : BaseViewModel(application) {

  val messageIconRes = ObservableInt(R.drawable.ic_message_none)
  /**
   * Carries no payload and only signals the fragment to open the notification center.
   */
  val cmdOpenNotification = SingleLiveEvent<Unit>()

  fun checkNewNotification() {
    messageIconRes.set(
        if (SPUtils.getInstance().getBoolean("new_notification", false))
          R.drawable.ic_message_n else R.drawable.ic_message_none
    )
  }

  fun clickNotification() {
    UserManager.login {
      // Clearing the flag before the refresh switches the icon to ic_message_none before the
      // center opens.
      SPUtils.getInstance().put("new_notification", false)
      checkNewNotification()
      cmdOpenNotification.call()
    }
  }
}
