/*
 * A custom View that holds a wall colour taken from resources. All three constructors pass their
 * attributes and style into one shared init step, and drawing measures the area left inside the
 * padding.
 */
package com.solvotia.mazestories.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvotia.mazestories.R

class MazeLayerView : View {
    /**
     * This initializer runs after the super constructor and before any constructor body, so the
     * view's context is already set.
     */
    private var _wallColor = ContextCompat.getColor(context, R.color.blue_500)

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        // Width left inside the padding: for example, 300 px wide with 16 px on each side gives
        // 268.
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
    }
}
