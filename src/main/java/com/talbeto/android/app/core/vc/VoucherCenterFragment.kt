package com.talbeto.android.app.core.vc

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.cft.android.app.R
import com.talbeto.android.app.adapter.VoucherCenterAdapter
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.databinding.FragmentVoucherCenterBinding
import com.talbeto.android.app.entity.response.CatBean
import com.talbeto.android.app.extensions.addTextWatcher
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.AppUrlConfig
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.utils.FormChecker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseDataBindingFragment
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.utils.YLToastUtils

/**
 * 话费/流量充值：输入手机号，选择金额后打开商品H5
 */
class VoucherCenterFragment : BaseDataBindingFragment<BaseViewModel, FragmentVoucherCenterBinding>() {

    companion object {
        private const val CAT_REF_ID = "cat_ref_id"
        private const val PHONE_REGEX = "^1\\d{10}$"

        fun newInstance(catRefId: String): VoucherCenterFragment = VoucherCenterFragment().apply {
            arguments = Bundle().apply { putString(CAT_REF_ID, catRefId) }
        }
    }

    private lateinit var mAdapter: VoucherCenterAdapter

    override fun getContentViewResId(): Int = R.layout.fragment_voucher_center

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phone = UserManager.phone ?: ""
        binding.phoneEdit.setText(phone)
        mAdapter = VoucherCenterAdapter(isPhoneValid(phone), null)
        mAdapter.setOnItemClickListener { _, _, position -> onProductClicked(mAdapter.data[position]) }
        binding.voucherList.layoutManager = GridLayoutManager(context, 3)
        binding.voucherList.adapter = mAdapter
        binding.phoneEdit.addTextWatcher {
            mAdapter.setSelect(isPhoneValid(it))
            mAdapter.notifyDataSetChanged()
        }

        RetrofitHelper.getApiService().getVoucherProducts(arguments?.getString(CAT_REF_ID) ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<List<CatBean>>() {
                    override fun onNext(t: List<CatBean>) {
                        super.onNext(t)
                        mAdapter.setNewData(t)
                    }
                })
    }

    private fun isPhoneValid(phone: String) = phone.matches(Regex(PHONE_REGEX))

    private fun onProductClicked(cat: CatBean) {
        val phone = binding.phoneEdit.text.toString()
        val baseUrl = AppUrlConfig.getBaseUrl()
        if (!FormChecker.isRegexMatch(PHONE_REGEX, phone, R.string.login_phone)) return
        if (baseUrl.isNullOrEmpty()) {
            YLToastUtils.showToast("数据获取失败，请稍后再试")
        } else {
            UserManager.login {
                WebViewBuilder(requireContext(), "", String.format("%s/%s?phone=%s", baseUrl, cat.refId, phone)).start()
            }
        }
    }
}
