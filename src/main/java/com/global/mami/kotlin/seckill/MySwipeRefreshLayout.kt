/*
 * Decides for each gesture whether to intercept. Once a move is mostly horizontal, it stops
 * intercepting until the gesture ends; otherwise the normal pull-to-refresh logic decides.
 */
package com.global.mami.kotlin.seckill

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The flash-sale home's pull-to-refresh: a SwipeRefreshLayout that leaves sideways drags (the
 * time-slot and category pagers inside it) to its children.
 */
class MySwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var sideways = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                sideways = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the gesture is marked sideways, every further move in it is passed to the
                // children.
                if (sideways) return false
                val dx = Math.abs(ev.x - startX)
                val dy = Math.abs(ev.y - startY)
                // Example with a slop of 24: dx 30 and dy 10 mark the gesture sideways, while dx
                // 20, or dx 30 with dy 40, falls through to super.
                if (dx > touchSlop && dx > dy) {
                    sideways = true
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> sideways = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
