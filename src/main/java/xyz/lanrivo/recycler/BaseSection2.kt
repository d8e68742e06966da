/*
 * Declares an empty open class with no members, open for subclassing.
 */
package xyz.lanrivo.recycler

open class BaseSection2
