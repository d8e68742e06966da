package xyz.lanrivo.recycler

import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.databinding.ItemSectionRecordsBinding
import com.talbeto.android.app.databinding.ItemSectionRecordsHeaderBinding
import org.junit.Assert.assertEquals
import org.junit.Test

class BaseSectionDataBindingAdapterTest : AppTest() {

    /**
     * An empty subclass is enough; the tests only read the section bookkeeping.
     */
    private val adapter = object : BaseSectionDataBindingAdapter<Any, Any, ItemSectionRecordsBinding, ItemSectionRecordsHeaderBinding>(
            R.layout.item_section_records, R.layout.item_section_records_header) {}

    /** The rows the adapter flags as closing their section, for rows written as "#header" or "item". */
    private fun lastItems(vararg rows: String): List<Any> {
        // Rows starting with "#" are headers; the rest are items.
        adapter.setNewData(rows.map { BaseSection(it, it.startsWith("#")) })
        // The field is private and read by reflection, so renaming it breaks this test.
        val field = BaseSectionDataBindingAdapter::class.java.getDeclaredField("lastItemInEachSection").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(adapter) as List<BaseSection>).map { it.t }.filter { !(it as String).startsWith("#") }
    }

    @Test
    fun lastItemOfEverySectionIsFlagged() {
        assertEquals(listOf("b", "c"), lastItems("#1", "a", "b", "#2", "c"))
        assertEquals(listOf("a", "b"), lastItems("#1", "a", "#2", "b"))
        assertEquals(listOf("a"), lastItems("#1", "a"))
        // a section left empty at the end still closes the one before it
        assertEquals(listOf("a"), lastItems("#1", "a", "#2"))
        // The empty section "#1" adds nothing to the list.
        assertEquals(listOf("b"), lastItems("#1", "#2", "b"))
        assertEquals(emptyList<Any>(), lastItems())
    }
}
