/*
 * Decorates a horizontal row of RecyclerView children with end padding, dividers and fading
 * shadows. getItemOffsets reserves 22dp before the first adapter item and after the last one.
 * onDrawOver then paints over the laid-out children, using the bounds of the children currently
 * visible: a divider on the right edge of each child except the last, a shadow strip to the left
 * of the first child and to the right of the last, and one strip beneath the whole row. A single
 * Path and a single shadow Paint are reused for every shape, so each shape resets the path and
 * sets a new shader just before it is drawn.
 */
package com.talbeto.android.app.core.main.mall

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.SizeUtils

class ItemInItemsDecoration : RecyclerView.ItemDecoration() {
    private val beginColor = Color.parseColor("#FFF6F6F6")
    /**
     * Fully transparent, so every shadow gradient fades from color to nothing.
     */
    private val endColor = Color.parseColor("#00000000")
    /**
     * The translucent start colour of each shadow gradient.
     */
    private val color = Color.parseColor("#24333333")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shadow thickness in pixels, which is 8dp scaled by screen density (for example, 24px at
     * density 3). It is also the leg length of each corner triangle.
     */
    private val shadowWidth = SizeUtils.dp2px(8f).toFloat()
    private val path = Path()
    private val shadowPaint: Paint = Paint()

    init {
        paint.color = beginColor
        paint.strokeWidth = SizeUtils.dp2px(2f).toFloat()
        // Every shadow draw sets a shader first, and the shader supplies the colours; this colour
        // is opaque, so its alpha leaves them unchanged.
        shadowPaint.color = beginColor
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val left = child.left.toFloat()
            val right = child.right.toFloat()
            val top = child.top.toFloat()
            val bottom = child.bottom.toFloat()
            // The check counts visible children, not adapter items, so the last child on screen
            // gets no divider on its outer edge.
            if (i != parent.childCount - 1){
                c.drawLine(right, top, right, bottom, paint)
            }
            if (i == 0) {
                // The gradient runs from the child's left edge outward by shadowWidth, so the
                // shadow is darkest against the child; CLAMP holds the end colours past those
                // points.
                val linearGradient = LinearGradient(left, top, left - shadowWidth, top, intArrayOf(color, endColor), null, Shader.TileMode.CLAMP)
                shadowPaint.shader = linearGradient
                c.drawRect(left - shadowWidth, top, left, bottom, shadowPaint)
                // The Path is shared by every shape, so it must be cleared before each new
                // outline.
                path.reset()
                // Top-left half of the square corner below the left strip, shaded with this
                // horizontal gradient.
                path.moveTo(left, bottom)
                path.lineTo(left - shadowWidth, bottom)
                path.lineTo(left - shadowWidth, bottom + shadowWidth)
                path.close()
                c.drawPath(path, shadowPaint)
            } else if (i == parent.childCount - 1) {
                val linearGradient = LinearGradient(right, top, right + shadowWidth, top, intArrayOf(color, endColor), null, Shader.TileMode.CLAMP)
                shadowPaint.shader = linearGradient
                c.drawRect(right, top, right + shadowWidth, bottom, shadowPaint)
                path.reset()
                path.moveTo(right, bottom)
                path.lineTo(right + shadowWidth, bottom)
                path.lineTo(right + shadowWidth, bottom + shadowWidth)
                path.close()
                c.drawPath(path, shadowPaint)
            }
        }

        // With no children there are no bounds to draw the bottom strip under.
        if (parent.childCount == 0) {
            return
        }
        val firstChild = parent.getChildAt(0)
        val left = firstChild.left.toFloat()
        val lastChild = parent.getChildAt(parent.childCount - 1)
        val right = lastChild.right.toFloat()
        // The bottom edge of the first child is used for the whole strip.
        val bottom = parent.getChildAt(0).bottom.toFloat()

        // Vertical gradient from the row's bottom down by shadowWidth.
        var linearGradient = LinearGradient(left, bottom, left, bottom + shadowWidth, intArrayOf(color, endColor), null, Shader.TileMode.CLAMP)
        shadowPaint.shader = linearGradient
        c.drawRect(left, bottom, right, bottom + shadowWidth, shadowPaint)

        // Lower-right half of the left corner square; together with the triangle drawn in the loop
        // it fills the square, and each half fades in its own direction.
        path.reset()
        path.moveTo(left, bottom)
        path.lineTo(left, bottom + shadowWidth)
        path.lineTo(left - shadowWidth, bottom + shadowWidth)
        path.close()
        c.drawPath(path, shadowPaint)

        path.reset()
        // Mirror of the left corner at the last child's right edge.
        path.moveTo(right, bottom)
        path.lineTo(right, bottom + shadowWidth)
        path.lineTo(right + shadowWidth, bottom + shadowWidth)
        path.close()
        c.drawPath(path, shadowPaint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 22dp converted to pixels on each call.
        val offset = SizeUtils.dp2px(22f)
        val itemPosition = parent.getChildAdapterPosition(view)
        // The first item gets left padding; when it is also the only item, it gets right padding
        // too.
        if (itemPosition == 0) {
            outRect.left = offset
            if (parent.adapter!!.itemCount == 1) outRect.right = offset
        } else if (itemPosition == parent.adapter!!.itemCount - 1) {
            outRect.right = offset
        } else {
            // Middle items get no extra space.
            outRect.set(0, 0, 0, 0)
        }
    }
}
