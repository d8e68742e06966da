package com.talbeto.android.app.core.category.all

import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.core.category.detail.CategoryDetailActivity
import com.talbeto.android.app.databinding.ActivityAllCategoryBinding
import com.talbeto.android.app.databinding.AllCategoryDetailItemBinding
import com.talbeto.android.app.databinding.AllCategoryItemBinding
import com.talbeto.android.app.entity.response.RootCatBean
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.recycler.BaseDataBindingAdapter

/**
 * 全部分类：左侧一级分类，右侧二级分类网格，点二级分类打开分类详情
 */
class AllCategoriesActivity : BaseActivity<AllCategoriesViewModel, ActivityAllCategoryBinding>() {

    private var selectedPosition = 0

    private val rootAdapter = object : BaseDataBindingAdapter<RootCatBean, AllCategoryItemBinding>(R.layout.recycler_item_all_category) {
        override fun onBind(binding: AllCategoryItemBinding, helper: DataBindingViewHolder, item: RootCatBean) {
            super.onBind(binding, helper, item)
            binding.setSelected(helper.layoutPosition == selectedPosition)
        }
    }

    private val detailAdapter = object : BaseDataBindingAdapter<RootCatBean, AllCategoryDetailItemBinding>(R.layout.recycler_item_all_category_detail) {}

    override fun getContentViewResId(): Int = R.layout.activity_all_category

    override fun onDataBinding() {
        setupActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<TextView>(R.id.tv_title).text = "全部分类"

        binding.rootCatList.layoutManager = LinearLayoutManager(this)
        binding.rootCatList.adapter = rootAdapter
        rootAdapter.setOnItemClickListener { _, _, position -> selectRootCat(position) }

        binding.catDetailList.layoutManager = GridLayoutManager(this, 3)
        binding.catDetailList.adapter = detailAdapter
        detailAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, CategoryDetailActivity::class.java)
            intent.putExtra(CategoryDetailActivity.EXTRA_TITLE, rootAdapter.data.getOrNull(selectedPosition)?.catName ?: "")
            intent.putExtra(CategoryDetailActivity.EXTRA_POSITION, position)
            intent.putParcelableArrayListExtra(CategoryDetailActivity.EXTRA_LIST, ArrayList(detailAdapter.data))
            startActivity(intent)
        }

        viewModel.cmdAllCategories.observe(this, Observer {
            rootAdapter.setNewData(it?.toMutableList())
            selectRootCat(0)
        })
        viewModel.cmdSubCategories.observe(this, Observer { detailAdapter.setNewData(it?.toMutableList()) })
        viewModel.loadAllCategoryData(this)
    }

    private fun selectRootCat(position: Int) {
        val rootCat = rootAdapter.data.getOrNull(position) ?: return
        selectedPosition = position
        rootAdapter.notifyDataSetChanged()
        viewModel.loadCategoryDetailData(rootCat.refId)
    }
}
