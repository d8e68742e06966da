/*
 * Builds the home loan screen and wires its taps to other screens. The notification icon calls the
 * view model, which emits cmdOpenNotification; this fragment observes that event to open the
 * notification center. Taps on the loan and record entries are passed as blocks to
 * UserManager.login, and those blocks open LoanActivity or LoanRecordActivity. Between onStart and
 * onStop the fragment is registered on EventBus, so a new-notification push message re-checks the
 * icon state.
 */
package com.talbeto.android.app.core.main.loan

import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.customer.CustomerChatLauncher
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.loan.record.LoanRecordActivity
import com.talbeto.android.app.core.main.notification.NtfCenterActivity
import com.talbeto.android.app.entity.event.MessageEvent
import com.talbeto.android.app.extensions.setTooltipTextCompat
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.push.JPushReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.lanrivo.extensions.startActivity
import xyz.lanrivo.mvvm.BaseDataBindingFragment
import xyz.lanrivo.utils.Logger

class LoanFragment : BaseDataBindingFragment<LoanViewModel, ViewDataBinding>() {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The view model emits this only from the block it passes to UserManager.login in
    // clickNotification.
    viewModel.cmdOpenNotification.observe(this, Observer {
      startActivity(NtfCenterActivity::class.java)
    })

    // Converts each size to pixels for the current density: blur radius 3dp, offset 2dp right and
    // 1dp down. The shadow colour is black with alpha 0x33.
    view.findViewById<TextView>(R.id.tv_available).setShadowLayer(
        SizeUtils.dp2px(3f).toFloat(),
        SizeUtils.dp2px(2f).toFloat(),
        SizeUtils.dp2px(1f).toFloat(),
        Color.parseColor("#33000000")
    )

    val iconNotification = view.findViewById<ImageView>(R.id.iv_notification)
    iconNotification.setTooltipTextCompat(R.string.ntf_center_title)
    iconNotification.setOnClickListener {
      viewModel.clickNotification()
    }

    view.findViewById<TextView>(R.id.tv_service).setOnClickListener {
        CustomerChatLauncher.startChat(baseActivity)
    }

    // The button, icon 1 and text 1 share one handler, so a tap on any of them leads to the same
    // LoanActivity block.
    listOf(
        view.findViewById<TextView>(R.id.btnLoan),
        view.findViewById<ImageView>(R.id.iv_icon1),
        view.findViewById<TextView>(R.id.tv_text1)
    ).forEach {
      it.setOnClickListener {
        UserManager.login {
          startActivity(LoanActivity::class.java)
        }
      }
    }

    // Icon/text pairs 2 and 3 all lead to LoanRecordActivity.
    listOf(
        view.findViewById<ImageView>(R.id.iv_icon2),
        view.findViewById<TextView>(R.id.tv_text2),
        view.findViewById<ImageView>(R.id.iv_icon3),
        view.findViewById<TextView>(R.id.tv_text3)
    ).forEach {
      it.setOnClickListener {
        UserManager.login {
          startActivity(LoanRecordActivity::class.java)
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Registration is paired with the unregister in onStop. The check runs on every start, so the
    // icon picks up flag changes made while the fragment was stopped.
    EventBus.getDefault().register(this)
    viewModel.checkNewNotification()
  }

  override fun onStop() {
    // Unregistering here stops events from being delivered while the fragment is stopped.
    EventBus.getDefault().unregister(this)
    super.onStop()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(messageEvent: MessageEvent) {
    Logger.debug("QuickFund", "[LoanFragment] [onMessageEvent] type=${messageEvent.type}")
    when (messageEvent.type) {
      // Every event type is logged, but only this code triggers a re-check.
      JPushReceiver.CODE_NEW_NOTIFICATION -> viewModel.checkNewNotification()
    }
  }

  override fun getContentViewResId(): Int {
    return R.layout.fragment_home_loan
  }
}
