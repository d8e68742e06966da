package com.talbeto.android.app.core.debug

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.webkit.JavascriptInterface
import com.cft.android.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbeto.android.app.core.webview.WeixinJsBridge
import com.talbeto.android.app.databinding.ActivityDebugModeBridgeBinding
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseViewModel

/**
 * 调试模式：列出H5可调用的 WeixinJSBridge 方法
 */
class DebugModeBridgeActivity : BaseActivity<BaseViewModel, ActivityDebugModeBridgeBinding>() {

    override fun getContentViewResId(): Int = R.layout.activity_debug_mode_bridge

    override fun onDataBinding() {
        setupActionBar(findViewById<Toolbar>(R.id.toolbar))
        val methods = WeixinJsBridge::class.java.declaredMethods
                .filter { it.isAnnotationPresent(JavascriptInterface::class.java) }
                .map { "WeixinJSBridge.${it.name}(${it.parameterTypes.joinToString { type -> type.simpleName }})" }
                .sorted()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, methods.toMutableList()) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(android.R.id.text1, item)
            }
        }
    }
}
