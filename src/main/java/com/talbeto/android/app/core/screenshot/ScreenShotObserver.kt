/*
 * Ties screenshot detection to a lifecycle owner. While the owner is started, the user is logged
 * in and storage read permission is granted, a ScreenShotListenManager reports screenshot paths.
 * Each non-empty path opens a floating window over the activity, showing a thumbnail with chat and
 * share actions. The window closes on a touch, on onStop or after seven seconds. mOwner,
 * floatWindow and dismissRunnable are shared by the listener callback, the click handlers and
 * removeView. Sharing decodes and compresses the image off the main thread before handing it to
 * ShareHelper.
 */
package com.talbeto.android.app.core.screenshot

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.support.v4.content.PermissionChecker
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.cft.android.app.R
import com.talbeto.android.app.HddApplication
import com.talbeto.android.app.core.customer.CustomerChatLauncher
import com.talbeto.android.app.core.share.ShareHelper
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.utils.FloatWindowUtils
import com.umeng.socialize.media.UMImage
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.extensions.inflate
import xyz.lanrivo.mvvm.BaseLifecycleObserver
import xyz.lanrivo.mvvm.ILoading
import xyz.lanrivo.utils.Logger
import xyz.lanrivo.utils.YLToastUtils

/**
 * 监听截屏，截屏后弹出联系客服/分享的悬浮窗
 */
class ScreenShotObserver : BaseLifecycleObserver() {
    /**
     * Non-null only while the window is shown. showCustomerWindow checks it to ignore new
     * screenshots until removeView clears it.
     */
    private var floatWindow: View? = null
    /**
     * Kept so removeView can cancel the pending auto-dismiss on the view before detaching it.
     */
    private var dismissRunnable: Runnable? = null
    private var screenShotListenManager: ScreenShotListenManager? = null
    /**
     * Last owner seen by onStart or onStop. Only an AppCompatActivity owner can host or remove the
     * window.
     */
    private var mOwner: LifecycleOwner? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mOwner = owner
        // The null check stops repeated onStart calls from creating a second listener. Login and
        // permission are checked on every start, so a permission granted later takes effect at the
        // next start.
        if (UserManager.isLogin() && isStoragePermissionGranted() && screenShotListenManager == null) {
            screenShotListenManager = ScreenShotListenManager.newInstance(HddApplication.instance).apply {
                startListen()
                Logger.da("AppLog", "[ScreenShotObserver] [onStart] start listen screen shot...")
                setListener {
                    Logger.da("AppLog", "[ScreenShotObserver] [onStart] receive screen shot listener filePath=$it")
                    if (!it.isNullOrEmpty()) {
                        scheduleShowView(it)
                    }
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mOwner = owner
        screenShotListenManager?.stopListen()
        // Cleared so the next onStart builds and starts a fresh manager.
        screenShotListenManager = null
        removeView()
    }

    private fun isStoragePermissionGranted(): Boolean {
        return PermissionChecker.checkSelfPermission(HddApplication.instance,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
    }

    private fun scheduleShowView(filePath: String) {
        (mOwner as? AppCompatActivity)?.let {
            showCustomerWindow(it, filePath)
        }
    }

    /**
     * Does nothing unless the owner is an AppCompatActivity. Otherwise it cancels the pending
     * auto-dismiss, detaches the window and clears floatWindow so a later screenshot can show a
     * new one.
     */
    private fun removeView() {
        (mOwner as? AppCompatActivity)?.let {
            dismissRunnable?.let {
                floatWindow?.removeCallbacks(it)
            }
            FloatWindowUtils.removeWindow(it, floatWindow)
            floatWindow = null
        }
    }

    private fun showCustomerWindow(activity: AppCompatActivity, filePath: String) {
        // A second screenshot while the window is visible is ignored instead of stacking windows.
        if (floatWindow != null) {
            return
        }
        floatWindow = activity.inflate(R.layout.window_screen_shot_share)
        floatWindow?.apply {
            var ivThumbnail  = findViewById<ImageView>(R.id.ivScreenShotThumbnail)
            Glide.with(activity)
                .load(filePath)
                .into(ivThumbnail)
            // The thumbnail and the contact label share this listener: open the chat with the
            // application context, then close the window.
            var clickListener = View.OnClickListener {
                CustomerChatLauncher.startChat(HddApplication.instance)
                removeView()
            }
            ivThumbnail.setOnClickListener(clickListener)
            findViewById<View>(R.id.tvContactCustomService).setOnClickListener(clickListener)
            findViewById<View>(R.id.tvShare).setOnClickListener {
                scheduleShare(activity, filePath)
                removeView()
            }
            setOnClickListener { removeView() }
            // Any touch on the root view removes the window, and returning true consumes the
            // touch.
            setOnTouchListener { _, _ ->
                removeView()
                true
            }
        }
        // Anchored to the end edge and centred vertically, with 10dp converted to pixels as the
        // last offset.
        FloatWindowUtils.addFloatWindow2Activity(activity, floatWindow!!, Gravity.END or Gravity.CENTER_VERTICAL, 0, SizeUtils.dp2px(10f))
        dismissRunnable = object : Runnable {
            override fun run() {
                removeView()
            }
        }
        // 7 * 1000L is 7000 ms. Posting on the view lets removeView cancel the task through
        // removeCallbacks.
        floatWindow?.postDelayed(dismissRunnable, 7 * 1000L)
    }

    /**
     * Decodes the screenshot on the io scheduler and wraps it in a UMImage. Its thumbnail is the
     * same bitmap compressed by quality toward 18 * 1024 = 18432 bytes. The result is shared on
     * the main thread. If the activity implements ILoading, a loading indicator is shown on
     * subscribe and hidden on success or error.
     */
    private fun scheduleShare(activity: Activity, filePath: String) {
        Single.create(SingleOnSubscribe<UMImage> { emitter ->
            try {
                val original = ImageUtils.getBitmap(filePath)
                emitter.onSuccess(UMImage(activity, original).apply {
                    val thumb = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(original, 18 * 1024L))
                    this.setThumb(UMImage(activity,thumb))
                })
            } catch (e: Throwable) {
                // Any Throwable from decoding or compression reaches onError, which hides the
                // loading indicator and toasts the message.
                emitter.onError(e)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<UMImage> {
                override fun onSuccess(t: UMImage) {
                    ShareHelper.share(activity, t)
                    (activity as? ILoading)?.dismissLoading()
                }

                override fun onError(e: Throwable) {
                    (activity as? ILoading)?.dismissLoading()
                    YLToastUtils.showToast("图片获取失败：" + e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    (activity as? ILoading)?.showLoading(false)
                }
            })
    }


}
