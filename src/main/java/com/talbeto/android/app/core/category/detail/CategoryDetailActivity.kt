/*
 * Shows a titled screen of category tabs built from data passed in the launching Intent. onCreate
 * reads the title, the starting tab index and a list of RootCatBean from the extras. Only after
 * that does it set up the toolbar and call initView. initView makes one CategoryDetailFragment per
 * list entry, keyed by that entry's refId, and gives them to a CategoryPagerAdapter together with
 * each entry's catName as the tab title. It then links the tab strip to the pager and selects the
 * starting page.
 */
package com.talbeto.android.app.core.category.detail

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.TextView

import com.cft.android.app.R
import com.talbeto.android.app.core.CategoryPagerAdapter
import com.talbeto.android.app.entity.response.RootCatBean
import com.talbeto.android.app.view.HRTabLayout

import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseViewModel

class CategoryDetailActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {
    private lateinit var title: String
    /**
     * Index of the tab to open first; it stays 0 when the Intent has no EXTRA_POSITION, because
     * the current value is passed as the default.
     */
    private var position: Int = 0
    /**
     * Null when the Intent carries no EXTRA_LIST, in which case initView sets up nothing.
     */
    private var rootCatBeanList: MutableList<RootCatBean>? = null

    override fun getContentViewResId(): Int {
        return R.layout.activity_category_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        position = intent.getIntExtra(EXTRA_POSITION, position)
        rootCatBeanList = intent.getParcelableArrayListExtra(EXTRA_LIST)

        setupActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<TextView>(R.id.tv_title).text = title
        initView()
    }

    private fun initView() {
        // Without a list, no adapter is attached, so the pager and tabs stay empty.
        if (rootCatBeanList != null) {
            val titles = ArrayList<String>()
            val categoryList = ArrayList<CategoryDetailFragment>()
            rootCatBeanList?.let {
                // Titles and fragments are added in the same loop, so index i in both lists refers
                // to the same RootCatBean.
                for (rootCatBean in it) {
                    titles.add(rootCatBean.catName)
                    categoryList.add(CategoryDetailFragment.newInstance(rootCatBean.refId))
                }
            }
            val adapter = CategoryPagerAdapter(supportFragmentManager, categoryList, titles)
            findViewById<ViewPager>(R.id.viewpager).adapter = adapter
            // Tabs share the width for up to four titles and scroll beyond that, so 3 titles give
            // a fixed row and 5 give a scrolling one.
            findViewById<HRTabLayout>(R.id.tab_layout).tabMode = if (titles.size <= 4) HRTabLayout.TAB_MODE_FIXED else HRTabLayout.TAB_MODE_SCROLLABLE
            findViewById<HRTabLayout>(R.id.tab_layout).setupWithViewPager(titles, findViewById<ViewPager>(R.id.viewpager))

            // This runs after the adapter is attached so the index can be applied; ViewPager
            // clamps an index past the last page.
            findViewById<ViewPager>(R.id.viewpager).currentItem = position
        }
    }

    /**
     * This screen has no data binding work of its own.
     */
    override fun onDataBinding() {
    }

    companion object {
        /**
         * Intent extra keys that a launcher must use for this screen.
         */
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_POSITION = "extra_position"
        const val EXTRA_LIST = "extra_list"
    }
}
