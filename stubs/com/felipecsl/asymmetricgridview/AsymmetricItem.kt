// Stand-in for the AsymmetricGridView library:
// a grid item's size in columns and rows.
package com.felipecsl.asymmetricgridview

interface AsymmetricItem {
    fun getColumnSpan(): Int
    fun getRowSpan(): Int
}
