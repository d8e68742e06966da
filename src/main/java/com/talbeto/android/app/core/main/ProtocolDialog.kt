package com.talbeto.android.app.core.main

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.cft.android.app.R
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.utils.LinkClickableSpan
import xyz.lanrivo.mvvm.BaseDialogFragment
import java.lang.ref.WeakReference

/**
 * 服务协议及隐私政策弹框，同意后以protocolKey记录，不再弹出
 */
class ProtocolDialog : BaseDialogFragment() {

    companion object {
        private const val PROTOCOL_KEY = "protocol_key"

        fun newInstance(protocolKey: String): ProtocolDialog = ProtocolDialog().apply {
            arguments = Bundle().apply { putString(PROTOCOL_KEY, protocolKey) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_protocol, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val context = WeakReference(requireContext())
        val tvProtocol = view.findViewById<TextView>(R.id.tv_protocol)
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        tvProtocol.highlightColor = Color.TRANSPARENT
        tvProtocol.text = SpanUtils()
                .append("请您阅读并同意")
                .append("《服务协议》")
                .setClickSpan(LinkClickableSpan(context, "服务协议", RetrofitHelper.getHtmlUrl("/static/protocol/pros/user.html")))
                .append("及")
                .append("《隐私政策》")
                .setClickSpan(LinkClickableSpan(context, "隐私政策", RetrofitHelper.getHtmlUrl("/static/protocol/pros/privacy.html")))
                .create()
        view.findViewById<Button>(R.id.btnPositive).setOnClickListener {
            arguments?.getString(PROTOCOL_KEY)?.let { SPUtils.getInstance().put(it, true) }
            dismissAllowingStateLoss()
        }
        view.findViewById<Button>(R.id.btnNegative).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
