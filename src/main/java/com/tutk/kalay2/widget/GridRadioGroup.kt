/*
 * Lays out radio-group children as a grid with a fixed column count, read from the column_num
 * attribute with 2 as default. onMeasure gives every child the same width, so the columns fill the
 * group with a one-pixel gap before, between and after them, and it sizes the group for the rows
 * needed. onLayout then places each child in row-major order using those measured sizes.
 */
package com.tutk.kalay2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import com.tutk.kalay.R

class GridRadioGroup
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null) : RadioGroup(context, attributeSet){

    var columnNum = 2
    init {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.GridRadioGroup, 0, 0).apply {
            try{
                columnNum = getInt(R.styleable.GridRadioGroup_column_num, 2)
            }finally {
                recycle()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var top = 0
        var distanceX : Int
        var distanceY : Int
        for (i in 0 until count) {
            val child: View = getChildAt(i)
            val width = child.measuredWidth
            val height = child.measuredHeight

            val cul = i % columnNum

            if(i >= columnNum && cul == 0){
                top++
            }
            // With 2 columns and children 149 wide and 40 high, child 3 sits in column 1, row 1:
            // left 1*149+2=151, top 1*40+2=42; the +1 per index adds the pixel gaps.
            distanceX = cul * width + (cul + 1)
            distanceY = top * height + (top+1)

            child.layout(distanceX, distanceY, width * (cul + 1) + (cul + 1),  height * (top + 1) + (top + 1))
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取控件的测量宽度
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)

        // 根据所占列数和measureWidth,设定子控件大小
        val childWidth = (measureWidth - (columnNum + 1)) / columnNum
        // Ends as the last child's height, which is used for every row.
        var childHeight = 0
        val count = childCount

        for (i in 0 until count) {
            val childView: View = getChildAt(i)
            val childMeasureSpec: Int = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            // A spec of 0 is UNSPECIFIED mode, so each child picks its own height.
            childView.measure(childMeasureSpec, 0)
            childHeight = childView.measuredHeight
        }
        // Rounds up: 5 children in 2 columns make 3 rows, so the height is 3 child heights plus 4
        // gap pixels.
        val row = if(count % columnNum == 0) count/columnNum else count/columnNum + 1

        val measureHeight = (childHeight * row) + (row + 1)
        setMeasuredDimension(widthMeasureSpec, measureHeight)
    }

}
