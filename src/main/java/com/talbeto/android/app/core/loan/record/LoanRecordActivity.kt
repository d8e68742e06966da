/*
 * Hosts two tabs, loan records and repay records, each a LoanRecordFragment built from its label.
 * The fragments are paged in a ViewPager that is linked to the tab layout, and the view model then
 * loads its data.
 */
package com.talbeto.android.app.core.loan.record

import android.databinding.ViewDataBinding
import android.support.v4.app.Fragment
import com.cft.android.app.R
import com.talbeto.android.app.core.CategoryPagerAdapter
import kotlinx.android.synthetic.main.activity_loan_record.*
import xyz.lanrivo.mvvm.BaseActivity

class LoanRecordActivity : BaseActivity<LoanRecordViewModel, ViewDataBinding>() {

    override fun onDataBinding() {
        setupActionBar(toolbar, "")
        tv_title.setText(R.string.loan_record_title)

        val labels = listOf(getString(R.string.loan_record), getString(R.string.repay_record))
        val fragments = mutableListOf<Fragment>()
        // Fragments are added in label order, so tab i shows fragment i.
        labels.forEach { fragments.add(LoanRecordFragment.newInstance(it)) }

        viewpager.adapter = CategoryPagerAdapter(supportFragmentManager, fragments, labels, false)

        // The pager's adapter must be set before the tab layout is linked to it.
        tab_layout.setupWithViewPager(labels, viewpager)

        viewModel.loadData()
    }

    override fun getContentViewResId(): Int = R.layout.activity_loan_record
}
