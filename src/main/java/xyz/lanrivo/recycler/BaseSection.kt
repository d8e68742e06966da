package xyz.lanrivo.recycler

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A row of a sectioned list: a section header or an item, both carrying their data in [t]
 */
class BaseSection(data: Any, isHeader: Boolean = false) : SectionEntity<Any>(data) {
    init {
        this.isHeader = isHeader
    }
}
