/*
 * Wraps one row of the mall home list as a MultiItemEntity, pairing a layout type code with any
 * content and a span width; the companion holds the layout codes and span sizes that callers pass
 * in.
 */
package com.talbeto.android.app.core.main.mall

import com.chad.library.adapter.base.entity.MultiItemEntity

class MallHomeMultiItem(
    private val itemType: Int,
    var spanSize: Int = 0,
    var content: Any?
) :
    MultiItemEntity {

    /**
     * Returns the layout code given to the constructor, which a multi-type adapter uses to choose
     * each row's layout.
     */
    override fun getItemType(): Int = itemType

    companion object {
        // 一行的总 span 数
        const val TOTAL_SPAN = 6

        /**
         * 展示不同类型商品的LayoutType
         */
        const val LAYOUT_TYPE_BANNER = 1
        const val LAYOUT_TYPE_ITEMS = 5
        const val LAYOUT_TYPE_ROOT_CAT = 2
        const val LAYOUT_TYPE_ITEM_1_3 = 7
        const val LAYOUT_TYPE_SERVICE_ASSURANCE = 8
        const val LAYOUT_TYPE_AD = 9
        const val LAYOUT_TYPE_HOT_RECOMMEND = 3
        const val LAYOUT_TYPE_ITEM_1_2 = 6
        const val LAYOUT_TYPE_TITLE = 4
        /**
         * 设置不同商品类型的SpanSize
         */
        const val SPAN_ROOT_CAT = 6
        const val SPAN_BANNER = 6
        const val SPAN_TITLE = 6
        /**
         * Half of TOTAL_SPAN, where the banner, title and root category values take the full 6.
         */
        const val SPAN_HOT_RECOMMEND = 3

        const val SPAN_ITEM_1_3 = 8

        const val SPAN_ITEM_1_2 = 9
    }
}
