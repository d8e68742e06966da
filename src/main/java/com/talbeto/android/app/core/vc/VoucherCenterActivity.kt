/*
 * Shows a two-tab voucher screen, one VoucherCenterFragment per category, and opens a records
 * screen from a header text view. onDataBinding fills matching title and fragment lists, hands
 * them to a CategoryPagerAdapter and links the tab layout to the same ViewPager. An intent extra
 * under DEFAULT_REF_ID chooses the first tab shown.
 */
package com.talbeto.android.app.core.vc

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.constant.CatConstants
import com.talbeto.android.app.core.CategoryPagerAdapter
import com.talbeto.android.app.core.vc.record.VoucherRecordsActivity
import com.talbeto.android.app.databinding.VoucherCenterBinding
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.view.HRTabLayout
import xyz.lanrivo.extensions.startActivity
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseViewModel

class VoucherCenterActivity : BaseActivity<BaseViewModel, VoucherCenterBinding>() {

    companion object {
        /**
         * Intent extra key whose value is compared with the category ids in initData to pick the
         * starting tab.
         */
        const val DEFAULT_REF_ID = "default_ref_id"
    }

    private val fragmentList = mutableListOf<Fragment>()
    lateinit private var fragmentAdapter: CategoryPagerAdapter
    /**
     * Index-aligned with fragmentList: both are appended in the same loop, so entry i titles
     * fragment i.
     */
    private val tabTitles: MutableList<String> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar)
    }

    override fun getContentViewResId() = R.layout.activity_voucher_center

    override fun onDataBinding() {
        // initData must run first, because initView reads the lists and the position it fills.
        initData()
        initView()
        findViewById<TextView>(R.id.tv_recharge_record).setOnClickListener {
            UserManager.login {
                startActivity(VoucherRecordsActivity::class.java)
            }
        }
    }


    private fun initData() {
        val pairs = listOf(
                Pair("话费", CatConstants.VC_VOICE),
                Pair("流量", CatConstants.VC_DATA)
        )
        pairs.forEach { (title, catRefId) ->
            tabTitles.add(title)
            fragmentList.add(VoucherCenterFragment.newInstance(catRefId))
        }
        // Preselect the tab whose category matches the one passed in the intent, -1 if none
        position = pairs.indexOfFirst { it.second ==  intent.getStringExtra(DEFAULT_REF_ID)}
    }

    private fun initView() {

        fragmentAdapter = CategoryPagerAdapter(supportFragmentManager, fragmentList, tabTitles)
        findViewById<ViewPager>(R.id.viewpager).adapter = fragmentAdapter

        findViewById<HRTabLayout>(R.id.tab_layout).setupWithViewPager(tabTitles, findViewById<ViewPager>(R.id.viewpager))
        // Example: an extra equal to CatConstants.VC_DATA gives position 1, so the pager opens on
        // the second tab; with no match the pager keeps its own default page.
        if (position != -1) {
            findViewById<ViewPager>(R.id.viewpager).currentItem = position
        }
    }

    /**
     * initData replaces this 0 before initView reads it.
     */
    private var position = 0
}
