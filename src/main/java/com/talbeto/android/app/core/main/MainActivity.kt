/*
 * Hosts three tab fragments in a ViewPager that stays in step with a bottom navigation bar, and
 * shows the first promotion the view model delivers as a dialog. On each resume, it prompts a
 * logged-in user to enable notifications or to accept a per-phone protocol dialog. init runs in
 * onCreate before the storage permission request. The PermissionsDispatcher helpers send
 * permission results back through onRequestPermissionsResult. Bar taps map a menu id to a page
 * through id2pos, and page changes check the matching menu item, so tapping and swiping stay in
 * sync.
 */
package com.talbeto.android.app.core.main

import android.Manifest
import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.SparseIntArray
import android.view.MenuItem

import android.widget.Toast
import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.CategoryPagerAdapter
import com.talbeto.android.app.core.NotificationRequestDialog
import com.talbeto.android.app.core.main.loan.LoanFragment
import com.talbeto.android.app.core.main.mall.MallFragment
import com.talbeto.android.app.core.main.mine.MineFragment
import com.talbeto.android.app.entity.response.PromotionListRes
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.view.TranslucentUtils
import kotlinx.android.synthetic.main.activity_main.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import xyz.lanrivo.extensions.addFragmentToActivity
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseFragment
import xyz.lanrivo.utils.YLToastUtils

@RuntimePermissions
class MainActivity: BaseActivity<MainViewModel, ViewDataBinding>()
		, BottomNavigationView.OnNavigationItemSelectedListener
		, ViewPager.OnPageChangeListener {

	// Maps bottom menu item ids to page indices and must match the order of mFragmentList; an
	// unmapped id makes SparseIntArray.get return 0, the first page.
	private lateinit var id2pos: SparseIntArray
	private lateinit var mFragmentList: MutableList<BaseFragment>
	private lateinit var mPagerAdapter: PagerAdapter
	// Time in ms of the last back press that showed the exit toast; starting at 0 means the first
	// press always shows the toast.
	private var lastBackPressedTime: Long = 0

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		enableSwipeBack(false)
		init()

		// Requests storage read and write permission on every creation; a denial comes back
		// through onPermissionDenied.
		checkPermissionWithPermissionCheck()
	}

	override fun onDataBinding() {
		viewModel.cmdPromotionList.observe(this, Observer {
			// Only the first promotion is shown; a null or empty list shows nothing.
			it?.firstOrNull()?.let {
				showPromotion(it)
			}
		})
		// Starts the fetch whose result the observer registered above receives.
		viewModel.onStart()
	}

	override fun onResume() {
		super.onResume()
		// Push is resumed only for a logged-in user whose push is stopped.
		if (JPushInterface.isPushStopped(application) && UserManager.isLogin()) {
			JPushInterface.resumePush(application)
		}

		val notificationManagerCompat = NotificationManagerCompat.from(this)
		// The notification prompt takes priority; the protocol dialog is considered only once
		// notifications are enabled.
		if (UserManager.isLogin() && !notificationManagerCompat.areNotificationsEnabled()) {
			addFragmentToActivity(NotificationRequestDialog.newInstance(), NotificationRequestDialog.TAG)
		} else if (UserManager.isLogin()) {
			if (!UserManager.phone.isNullOrEmpty()) {
				// The key is per phone number, e.g. phone "123" gives "123_protocol", so each
				// account is asked separately until the flag is true.
				val protocolKey = "%s_protocol".format(UserManager.phone)
				if (!SPUtils.getInstance().getBoolean(protocolKey, false)) {
					// Defers the dialog until the main queue is idle; returning false removes the
					// handler after one run.
					Looper.myQueue().addIdleHandler {
						addFragmentToActivity(ProtocolDialog.newInstance(protocolKey), "NotificationRequestDialog")
						false
					}
				}
			}
		}

	}

	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		// For example, tapping action_mall jumps to page 1 without animation; returning true shows
		// the item as selected.
		viewpager.setCurrentItem(id2pos.get(item.itemId), false)
		return true
	}

	@NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
	fun checkPermission() {
	}

	// 被拒绝后重新申请
	@OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
	fun onPermissionDenied() {
		// Asks again straight away, so the request repeats until it is granted or the user picks
		// never ask again.
		checkPermissionWithPermissionCheck()
	}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

	}

	@OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
	fun showOnNeverToast() {
		// Runs instead of re-asking once the user has chosen never ask again.
		YLToastUtils.showToast(getString(R.string.permission_denied_msg, getString(R.string.app_name), getString(R.string.permission_storage)), Toast.LENGTH_LONG)
	}

	override fun onPageScrollStateChanged(state: Int) {

	}

	override fun onPageSelected(position: Int) {
		// Assumes the menu item order matches the page order.
		bottom_navigation.menu.getItem(position).isChecked = true
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Hands the result to the PermissionsDispatcher dispatcher, which calls checkPermission,
		// onPermissionDenied or showOnNeverToast.
		onRequestPermissionsResult(requestCode, grantResults)
	}

	private fun init() {
		id2pos = SparseIntArray()
		//1.加入Fragment
		mFragmentList = mutableListOf(
				LoanFragment()
				, MallFragment()
				, MineFragment()
		)

		//2.底部栏ID与Fragment顺序对应
		id2pos.put(R.id.action_loan, 0)
		id2pos.put(R.id.action_mall, 1)
		id2pos.put(R.id.action_mine, 2)

		// 初始化Adapter
		mPagerAdapter = CategoryPagerAdapter(supportFragmentManager, mFragmentList, destroyItem = false)

		//设置ViewPager与Adapter关联
		viewpager.adapter = mPagerAdapter
		viewpager.addOnPageChangeListener(this)
		TranslucentUtils.setNavigationTranslucent(bottom_navigation)
		bottom_navigation.setOnNavigationItemSelectedListener(this)
	}

	override fun onBackPressed() {
		// A second press within 3000 ms exits: presses at 10000 and 12000 exit, but presses at
		// 10000 and 14000 show the toast again and reset the timer.
		if (System.currentTimeMillis() - lastBackPressedTime > 3000) {
			YLToastUtils.showToast(getString(R.string.double_click_exit_app), Toast.LENGTH_LONG)
			lastBackPressedTime = System.currentTimeMillis()
		} else {
			super.onBackPressed()
		}
	}

	private fun showPromotion(promotionListRes: PromotionListRes) {
		// The dialog shows for every user, but only a logged-in user's view is reported as read.
		addFragmentToActivity(PromotionDialog.newInstance(promotionListRes), PromotionDialog.TAG)
		if (UserManager.isLogin()) {
			readPromotion(promotionListRes)
		}
	}

	override fun setupActivityColor() {


	}

	override fun getNavigationBarColor(): Int {
		return R.color.colorStatusBar
	}

	override fun getContentViewResId(): Int {
		return R.layout.activity_main
	}

	private fun readPromotion(promotionListRes: PromotionListRes) {
		viewModel.readPromotion(promotionListRes.refId)
	}
}
