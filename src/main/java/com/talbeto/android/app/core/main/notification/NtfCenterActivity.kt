/*
 * Shows the notification list in a RecyclerView whose adapter is driven by the view model's
 * messages LiveData. initAdapter, called from onCreate, builds the adapter, the empty view and the
 * divider, and wires load-more to viewModel.loadMore. Each emitted page either replaces the list,
 * when pageIndex is 0, or is appended to it. The page size then decides whether more pages can be
 * requested.
 */
package com.talbeto.android.app.core.main.notification

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.databinding.NtfCenterBinding
import com.talbeto.android.app.databinding.NotificationItemBinding
import com.talbeto.android.app.entity.response.NotificationMessageRes
import com.talbeto.android.app.utils.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_ntf_center.*
import xyz.lanrivo.extensions.inflate
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.recycler.BaseDataBindingAdapter

class NtfCenterActivity : BaseActivity<NtfCenterViewModel, NtfCenterBinding>() {

    /**
     * Assigned in initAdapter. The messages observer uses it, so initAdapter must run before the
     * first page arrives.
     */
    private lateinit var mAdapter: BaseDataBindingAdapter<NotificationMessageRes, NotificationItemBinding>;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBar(toolbar)
        tv_title.setText(R.string.ntf_center_title)

        initAdapter()
    }

    override fun onDataBinding() {
        viewModel.run {
            messages.observe(this@NtfCenterActivity, Observer { t ->
                t?.let {
                    // pageIndex 0 means a first or refreshed page, so the old rows are replaced
                    // rather than extended.
                    if (pageIndex == 0) {
                        mAdapter.setNewData(t)
                    } else {
                        mAdapter.addData(t)
                    }
                    // With pageSize 20, a page of 7 items calls loadMoreEnd and further paging
                    // stops. A full page of 20 calls loadMoreComplete so the next scroll can load
                    // more.
                    if (it.size < pageSize) {
                        mAdapter.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreComplete()
                    }
                }
            })

            // Called after the observer is registered, so the first page is handled.
            refresh()
        }
    }

    override fun getContentViewResId(): Int = R.layout.activity_ntf_center

    private fun initAdapter() {
        mAdapter = object : BaseDataBindingAdapter<NotificationMessageRes, NotificationItemBinding>(R.layout.recycler_item_notification) {
        }

        mAdapter.run {
            // Scrolling to the end calls loadMore. The new page comes back through the messages
            // observer above.
            setOnLoadMoreListener({ viewModel.loadMore() }, this@NtfCenterActivity.recyclerView)
            val emptyView = this@NtfCenterActivity.inflate(R.layout.view_empty)
            emptyView.findViewById<TextView>(R.id.tv_empty).text = "您目前没有消息记录"
            setEmptyView(emptyView)
        }

        recyclerView.run {
            layoutManager = LinearLayoutManager(this@NtfCenterActivity)
            setHasFixedSize(true)
            adapter = mAdapter;
            // 0xFFE2E2E2 exceeds Int range and is a Long literal. toInt keeps its bits as an
            // opaque ARGB colour.
            addItemDecoration(RecycleViewDivider(this@NtfCenterActivity, LinearLayoutManager.HORIZONTAL, 1, 0xFFE2E2E2.toInt()))
        }
    }
}
