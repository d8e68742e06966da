/*
 * Shows a bottom-sheet dialog asking for notification permission. Its positive button opens the
 * system app-details settings screen for a hard-coded package name and then closes the dialog,
 * while its negative button only closes it. Touches outside do not cancel it, and it dismisses
 * itself whenever the fragment stops. View lookups go through a lazily created id-to-view cache,
 * which is emptied in onDestroyView so views from a destroyed layout are not reused.
 */
package com.talbeto.android.app.core

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.blankj.utilcode.util.IntentUtils
import com.cft.android.app.R
import xyz.lanrivo.mvvm.BaseBottomSheetDialogFragment

/**
 * 弹框提醒用户开启通知权限
 */
class NotificationRequestDialog : BaseBottomSheetDialogFragment() {

    companion object {
        const val TAG = "NotificationRequestDialog"

        fun newInstance(): NotificationRequestDialog {
            return NotificationRequestDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, so that the no-title style
        // and MyDialog theme apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_notification_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        val btnPositive = findCachedView(R.id.btnPositive) as Button
        btnPositive.setOnClickListener {
            startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent("com.cft.android.app"))
            dismiss()
        }
        val btnNegative = findCachedView(R.id.btnNegative) as Button
        btnNegative.setOnClickListener {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop can arrive after state has been saved, where a plain dismiss would throw, so
        // state loss is allowed here.
        dismissAllowingStateLoss()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null entry counts as a miss, so an id that findViewById cannot find is looked up again on
     * every call.
     */
    fun findCachedView(viewId: Int): View? {
        viewCache = viewCache ?: HashMap()
        var v = viewCache!![viewId]
        if (v == null) {
            // Before onCreateView or after onDestroyView, view is null, so this returns null and
            // caches nothing.
            v = view ?: return null
            v = v.findViewById(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
