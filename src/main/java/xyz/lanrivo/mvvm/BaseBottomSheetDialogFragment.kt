/*
 * Base bottom sheet dialog fragment that keeps a typed reference to its host activity and can open
 * the sheet to its full content height after layout. It can also stop the user from dragging the
 * sheet and plays a slide animation whenever it starts an activity. The sheet frame and its
 * BottomSheetBehavior are looked up from the dialog on first need and cached. Lookup only succeeds
 * once the dialog exists, so callers use safe calls on the cached fields.
 */
package xyz.lanrivo.mvvm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.BottomSheetDialogFragment
import android.view.View
import android.widget.FrameLayout
import com.cft.android.app.R
import xyz.lanrivo.utils.Logger

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Only assigned when the host is a BaseActivity; otherwise it stays uninitialized and reading
     * it throws UninitializedPropertyAccessException.
     */
    protected lateinit var hostActivity: BaseActivity<*, *>

    private var bottomSheetFrameLayout: FrameLayout? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is BaseActivity<*, *>) {
            hostActivity = context
        }
    }

    /**
     * Covers the Activity-based attach path as well; assigning the same host twice has no effect.
     */
    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        if (activity is BaseActivity<*, *>) {
            hostActivity = activity
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNeedExpandFragment()) {
            // Posting defers the expansion until after layout, so the sheet frame has a measured
            // height instead of 0.
            view.post { expandFragment() }
        }
    }

    /**
     * 设置是否可以拖动
     */
    protected fun setDragEnable(dragEnable: Boolean) {
        ensureBehavior()
        // While dragging is disabled, any drag snaps the sheet back to expanded
        if (bottomSheetCallback == null) {
            // Created once and reused on later calls, so toggling does not allocate a new callback
            // each time.
            bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, state: Int) {
                    if (state == BottomSheetBehavior.STATE_DRAGGING) {
                        // Forcing the state back to expanded as soon as a drag starts cancels the
                        // drag.
                        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }
        }
        // Passing null removes the lock, so the sheet drags normally again.
        behavior?.setBottomSheetCallback(if (dragEnable) {
            null
        } else {
            bottomSheetCallback
        })
    }

    private fun expandFragment() {
        ensureBehavior()
        // The peek height becomes the sheet's whole height, so the collapsed state shows
        // everything; e.g. a 600px sheet gets peekHeight 600.
        behavior?.peekHeight = bottomSheetFrameLayout?.height ?: Int.MAX_VALUE
    }

    private fun ensureBehavior() {
        // Both fields are cached together, so later calls skip the lookup.
        if (bottomSheetFrameLayout != null && behavior != null) return
        // The cast gives null when no dialog exists yet or it is not a BottomSheetDialog; the
        // fields then stay null and a later call retries.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        if (bottomSheetDialog == null) {
            Logger.log(TAG, "[BaseBottomSheetDialogFragment] [expandFragment] dialog is null, return ")
            return
        }
        // design_bottom_sheet is the frame that BottomSheetDialog wraps the content in, and the
        // behavior is attached to it.
        bottomSheetFrameLayout = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        if (bottomSheetFrameLayout == null) {
            Logger.log(TAG, "[BaseBottomSheetDialogFragment] [expandFragment] bottomSheet is null, return ")
            return
        }
        behavior = BottomSheetBehavior.from(bottomSheetFrameLayout!!)
    }

    /**
     * 是否需要处理单页面展开样式（即非全屏）
     */
    open fun isNeedExpandFragment(): Boolean = true

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        // The slide transition is applied after every launch path overridden here.
        activity?.overridePendingTransition(R.anim.anim_open_slide_enter, R.anim.anim_open_slide_exit)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        super.startActivity(intent, options)
        activity?.overridePendingTransition(R.anim.anim_open_slide_enter, R.anim.anim_open_slide_exit)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        activity?.overridePendingTransition(R.anim.anim_open_slide_enter, R.anim.anim_open_slide_exit)
    }

    companion object {
        private const val TAG = "BaseBottomSheetDialogFragment"
    }
}
