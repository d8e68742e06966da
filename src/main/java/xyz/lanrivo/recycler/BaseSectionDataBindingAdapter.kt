/*
 * Binds a sectioned list, where each BaseSection is a header or an item, to rows inflated through
 * data binding. Headers use the binding type B2 and items use B1. Header rows are inflated through
 * createSectionViewHolder and item rows through getItemView, and both store their binding as a
 * view tag that the view holder reads back. On bind, each section's payload t is cast to A2 or A1
 * and handed to onBindHead or onBind. Item rows also receive a flag from lastItemInEachSection,
 * which is rebuilt from mData at construction and after setNewData.
 */
package xyz.lanrivo.recycler

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import com.cft.android.app.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BaseSectionDataBindingAdapter<A1 : Any, A2 : Any, B1 : ViewDataBinding, B2 : ViewDataBinding>(@LayoutRes layoutResId: Int, @LayoutRes layoutSectionId: Int, data: List<BaseSection> = emptyList())
    : BaseSectionQuickAdapter<BaseSection, BaseSectionDataBindingAdapter.SectionDataBindingViewHolder>(layoutResId, layoutSectionId, data) {

    /**
     * Declared above the init block so it already exists when init fills it; Kotlin runs property
     * initializers and init blocks in source order.
     */
    private val lastItemInEachSection = mutableListOf<BaseSection>()

    init {
        updateLastItemInEachSection()
    }

    override fun convert(helper: SectionDataBindingViewHolder, item: BaseSection) {
        bindItem(helper, item)
    }

    override fun convertHead(helper: SectionDataBindingViewHolder, item: BaseSection) {
        bindHeadItem(helper, item)
    }

    /**
     * Routes view-holder creation through an overridable method that treats header rows
     * differently from item rows.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): SectionDataBindingViewHolder {
        return createSectionViewHolder(parent, viewType)
    }

    override fun setNewData(data: List<BaseSection>?) {
        super.setNewData(data)
        // Rebuilt after the base class has replaced mData, so the stored section ends match the
        // new list.
        updateLastItemInEachSection()
    }

    protected open fun bindHeadItem(helper: SectionDataBindingViewHolder, item: BaseSection) {
        val binding = helper.getHeaderBinding<B2>()
        // For a header, t is its payload and is cast unchecked to A2.
        onBindHead(binding, helper, item.t as A2)
        binding.executePendingBindings()
    }

    protected open fun bindItem(helper: SectionDataBindingViewHolder, item: BaseSection) {
        val binding = helper.getBinding<B1>()
        // variable id 3 flags whether the item closes its section
        binding.setVariable(3, lastItemInEachSection.contains(item))
        // For an item, t is cast unchecked to A1 after the section-end flag is set, so onBind
        // overrides can still change that variable.
        onBind(binding, helper, item.t as A1)
        binding.executePendingBindings()
    }

    open fun onBindHead(binding: B2, helper: SectionDataBindingViewHolder, header: A2) {
        // variable id 1 is the layout's item variable
        binding.setVariable(1, header)
    }

    open fun onBind(binding: B1, helper: SectionDataBindingViewHolder, item: A1) {
        binding.setVariable(1, item)
    }

    protected open fun createSectionViewHolder(parent: ViewGroup?, viewType: Int): SectionDataBindingViewHolder {
        return if (viewType == SECTION_HEADER_VIEW) {
            // Header layouts go through inflateItemView, which types the binding as B2 rather than
            // B1 before tagging the root view.
            createBaseViewHolder(inflateItemView(mSectionHeadResId, parent)) as SectionDataBindingViewHolder
        } else {
            // Non-header view types use the base class's default creation, and the result is cast
            // to the section view holder.
            super.onCreateDefViewHolder(parent, viewType) as SectionDataBindingViewHolder
        }
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        val binding: B1? = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            return binding.root.apply {
                setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            }
        }
        return super.getItemView(layoutResId, parent)
    }

    private fun inflateItemView(@LayoutRes layoutResId: Int, parent: ViewGroup?): View {
        val binding: B2? = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            return binding.root.apply {
                setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            }
        }
        return super.getItemView(layoutResId, parent)
    }

    // Collects the item before each header plus the final item, i.e. the last item of every section
    private fun updateLastItemInEachSection() {
        lastItemInEachSection.apply {
            clear()
            if (mData.isNotEmpty()) {
                // Starts at 1 so a header at index 0 adds nothing; with one element the range 1..0
                // is empty. Example: [H, a, b, H, c] adds b at i = 3, then c as the last element.
                for (i in 1..mData.size - 1) {
                    if (mData[i].isHeader) {
                        add(mData[i - 1])
                    }
                }
                add(mData.last())
            }
        }
    }

    class SectionDataBindingViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * Both getters read the same tag, and the type argument only picks the unchecked cast.
         * Header rows should use getHeaderBinding to match the B2 binding stored by
         * inflateItemView.
         */
        fun <B1> getBinding(): B1 = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as B1
        fun <B2> getHeaderBinding(): B2 = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as B2
    }
}
