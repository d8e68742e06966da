package com.talbeto.android.app.core.vip

import android.arch.lifecycle.Observer
import android.support.v7.widget.Toolbar
import com.bumptech.glide.Glide
import com.cft.android.app.R
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.databinding.VipBinding
import com.talbeto.android.app.entity.response.MembershipRes
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.ProductFactory
import com.talbeto.android.app.manager.UserManager
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.utils.YLToastUtils

/**
 * 会员信息及购买
 */
class VipActivity : BaseActivity<VipViewModel, VipBinding>() {

    private var membership: MembershipRes? = null

    override fun getContentViewResId(): Int = R.layout.activity_vip

    override fun onDataBinding() {
        setupActionBar(findViewById<Toolbar>(R.id.toolbar))
        binding.viewModel = viewModel
        viewModel.cmdMemberShip.observe(this, Observer { it?.let { showMembership(it) } })
        viewModel.cmdBuy.observe(this, Observer { buy() })
        viewModel.cmdProtocol.observe(this, Observer {
            WebViewBuilder(this, "会员服务协议", RetrofitHelper.getHtmlUrl("/static/protocol/pros/vip.html")).start()
        })
        viewModel.loadVipInfo(this)
    }

    private fun showMembership(res: MembershipRes) {
        membership = res
        binding.userNameText.text = if (res.isMember) "${res.phone ?: ""}  会员有效期至${res.expireDate ?: ""}" else res.phone
        binding.comboText.text = res.comboDesc
        Glide.with(this).load(res.avatarUrl).dontAnimate().into(binding.avatarImage)
        Glide.with(this).load(res.privilegeImageUrl).into(binding.privilegeImage)
    }

    private fun buy() {
        if (!binding.agreeCheckBox.isChecked) {
            YLToastUtils.showToast("请先阅读并同意会员服务协议")
            return
        }
        UserManager.login {
            ProductFactory.createProduct(packageName).buyVIP(this, membership?.getCanAskLoan() ?: false)
        }
    }
}
