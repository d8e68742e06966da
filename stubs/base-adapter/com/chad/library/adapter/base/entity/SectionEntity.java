// Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity: a row of a sectioned list, either a section
// header (isHeader) or an item, its data in t.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;

    /**
     * Only this item constructor exists; the library also has (isHeader, header) with a String
     * header.
     */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
