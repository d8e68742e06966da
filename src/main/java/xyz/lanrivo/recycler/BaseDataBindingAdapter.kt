/*
 * Adapts a list of items to rows inflated through data binding. Each row's binding is stored as a
 * view tag when the row is inflated in getItemView. The view holder reads that tag back on bind,
 * onBind fills its variables, and bindItem then applies them at once.
 */
package xyz.lanrivo.recycler

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import com.cft.android.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class BaseDataBindingAdapter<T, B : ViewDataBinding>(@LayoutRes layoutResId: Int, data: List<T> = emptyList())
    : BaseQuickAdapter<T, BaseDataBindingAdapter.DataBindingViewHolder>(layoutResId, data) {

    /**
     * Forwards the library's per-row callback to bindItem, so subclasses can change binding
     * without overriding convert.
     */
    override fun convert(helper: DataBindingViewHolder, item: T) {
        bindItem(helper, item)
    }

    protected open fun bindItem(helper: DataBindingViewHolder, item: T) {
        // Reads the binding that getItemView attached to the row's root view; the cast to B is
        // unchecked.
        val binding = helper.getBinding<B>()
        onBind(binding, helper, item)
        // Applies the variables now instead of on the next frame, so the row shows the new item
        // before it is measured and drawn.
        binding.executePendingBindings()
    }

    open fun onBind(binding: B, helper: DataBindingViewHolder, item: T) {
        // variable id 1 is the layout's item variable
        binding.setVariable(1, item)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        val binding: B? = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false)
        // A null result means the layout is not a data binding layout, so base inflation is used
        // and no tag is set.
        if (binding != null) {
            return binding.root.apply {
                setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            }
        }
        return super.getItemView(layoutResId, parent)
    }


    class DataBindingViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * B is erased, so a wrong type argument only fails where the returned binding is used.
         */
        fun <B> getBinding(): B = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as B
    }

}
