package com.talbeto.android.app.core.category.all

import android.support.v7.widget.RecyclerView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.category.detail.CategoryDetailActivity
import com.talbeto.android.app.entity.response.RootCatBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AllCategoriesActivityTest : AppTest() {

    @Test
    fun rootListSubGridAndTapToDetail() {
        val activity = launch(AllCategoriesActivity::class.java)
        val roots = activity.findViewById<RecyclerView>(R.id.root_cat_list)
        val grid = activity.findViewById<RecyclerView>(R.id.cat_detail_list)
        // the first root category is selected and its sub-categories fill the grid
        assertTrue(waitFor { texts(grid) == listOf("华为", "小米", "手机配件") })
        // The title and root names come first in view order; the grid texts follow, hence take(5).
        assertEquals(listOf("全部分类", "手机数码", "家居生活", "美妆个护", "充值中心"), texts(activity).take(5))
        assertTrue(roots.getChildAt(0).isSelected)

        // ms = 0 because selecting a root starts no activity.
        tap(roots, "家居生活", 0)
        assertTrue(waitFor { texts(grid) == listOf("厨房电器", "床上用品") })
        // Child indexes equal adapter positions here because the root list has not been scrolled.
        assertFalse(roots.getChildAt(0).isSelected)
        assertTrue(roots.getChildAt(1).isSelected)

        // !!: tapping a sub-category must start the detail activity within 3000 ms.
        val detail = tap(grid, "床上用品")!!
        assertEquals(CategoryDetailActivity::class.java.name, detail.component?.className)
        assertEquals("家居生活", detail.getStringExtra(CategoryDetailActivity.EXTRA_TITLE))
        // Index within EXTRA_LIST: 床上用品 is the second sub-category, index 1.
        assertEquals(1, detail.getIntExtra(CategoryDetailActivity.EXTRA_POSITION, -1))
        assertEquals(listOf("厨房电器", "床上用品"),
                detail.getParcelableArrayListExtra<RootCatBean>(CategoryDetailActivity.EXTRA_LIST)!!.map { it.catName })
    }
}
