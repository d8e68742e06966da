/*
 * A tab strip built on MagicIndicator that shows a list of titles and tracks a ViewPager. Styling
 * lives in mutable properties, which XML fills through the two-argument constructor or code sets
 * directly. They are read only when setupWithViewPager builds a CommonNavigator, whose adapter
 * creates one title view per title and a line indicator. Tapping a title selects its page, and
 * binding to the pager makes the strip follow swipes. Set the properties before calling
 * setupWithViewPager.
 */
package com.talbeto.android.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.cft.android.app.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HRTabLayout : MagicIndicator {
    companion object {
        const val TAB_MODE_FIXED = 0x000
        const val TAB_MODE_SCROLLABLE = 0x001

        /**
         * Passed unchanged to LinePagerIndicator.mode. WRAP_CONTENT is also the only mode for
         * which tabIndicatorWidth is applied.
         */
        const val TAB_INDICATOR_MODE_EXACTLY = 0x000
        const val TAB_INDICATOR_MODE_MATCH_VIEW = 0x001
        const val TAB_INDICATOR_MODE_WRAP_CONTENT = 0x002

        /**
         * Passed to Typeface.defaultFromStyle, where 0 is normal and 1 is bold.
         */
        const val TAB_TEXT_STYLE_NORMAL = 0x000
        const val TAB_TEXT_STYLE_BOLD = 0x001
    }

    var tabMode: Int = TAB_MODE_FIXED

    /**
     * Used only in TAB_INDICATOR_MODE_WRAP_CONTENT, and read from XML in pixels.
     */
    var tabIndicatorWidth: Float = 0f
    var tabIndicatorMode: Int = TAB_INDICATOR_MODE_EXACTLY
    var tabIndicatorColor: Int = Color.BLACK
    var tabIndicatorHeight: Float = 2f
    var tabIndicatorCornerRadius: Float = 0f
    var tabIndicatorYOffset: Float = 0f

    var tabTextColor: Int = Color.BLACK
    var tabSelectedTextColor: Int = Color.BLACK
    /**
     * Treated as pixels. The default 12 is raw pixels, while an XML value such as 14sp on a screen
     * scaling by 2 arrives as 28.
     */
    var tabTextSize: Int = 12
    var tabTextStyle: Int = TAB_TEXT_STYLE_NORMAL

    var showTouchFeedback: Boolean = true
    var linearInterpolator: Boolean = false

    /**
     * Keeps every default because no attributes are read.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        // The default style attribute and resource are 0, so only the attribute set and the theme
        // supply values.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HRTabLayout, 0, 0)

        // Iterating indexCount visits only the attributes present, so absent ones keep their
        // property defaults, which also serve as the fallback.
        for (i in 0 until typedArray.indexCount) {
            val attrIndex: Int = typedArray.getIndex(i)

            when (attrIndex) {
                R.styleable.HRTabLayout_linear_interpolator ->
                    linearInterpolator = typedArray.getBoolean(attrIndex, linearInterpolator)
                R.styleable.HRTabLayout_show_touch_feedback ->
                    showTouchFeedback = typedArray.getBoolean(attrIndex, showTouchFeedback)

                R.styleable.HRTabLayout_tab_indicator_color ->
                    tabIndicatorColor = typedArray.getColor(attrIndex, tabIndicatorColor)
                R.styleable.HRTabLayout_tab_indicator_corner_radius ->
                    tabIndicatorCornerRadius = typedArray.getDimension(attrIndex, tabIndicatorCornerRadius)
                R.styleable.HRTabLayout_tab_indicator_height ->
                    tabIndicatorHeight = typedArray.getDimension(attrIndex, tabIndicatorHeight)
                R.styleable.HRTabLayout_tab_indicator_mode ->
                    tabIndicatorMode = typedArray.getInt(attrIndex, tabIndicatorMode)
                R.styleable.HRTabLayout_tab_indicator_width ->
                    tabIndicatorWidth = typedArray.getDimension(attrIndex, tabIndicatorWidth)
                R.styleable.HRTabLayout_tab_indicator_y_offset ->
                    tabIndicatorYOffset = typedArray.getDimension(attrIndex, tabIndicatorYOffset)

                R.styleable.HRTabLayout_tab_mode ->
                    tabMode = typedArray.getInt(attrIndex, tabMode)
                R.styleable.HRTabLayout_tab_selected_text_color ->
                    tabSelectedTextColor = typedArray.getColor(attrIndex, tabSelectedTextColor)
                R.styleable.HRTabLayout_tab_text_color ->
                    tabTextColor = typedArray.getColor(attrIndex, tabTextColor)
                R.styleable.HRTabLayout_tab_text_size ->
                    tabTextSize = typedArray.getDimensionPixelOffset(attrIndex, tabTextSize)
                R.styleable.HRTabLayout_tab_text_style ->
                    tabTextStyle = typedArray.getInt(attrIndex, tabTextStyle)

            }
        }
        // The typed array is returned to the pool here and must not be read afterwards.
        typedArray.recycle()
    }

    fun setupWithViewPager(titleList: List<String>, viewPager: ViewPager) {
        val navigator = CommonNavigator(context)
        // Adjust mode is on only for TAB_MODE_FIXED. TAB_MODE_SCROLLABLE, or any other value,
        // gives a scrollable strip.
        navigator.isAdjustMode = (tabMode == TAB_MODE_FIXED)
        navigator.scrollPivotX = 0.65f

        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val view = SimplePagerTitleView(context)
                // Resolves the theme's selectableItemBackground to a drawable id, so taps give
                // visual feedback.
                if (showTouchFeedback) {
                    val value = TypedValue()
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                    view.setBackgroundResource(value.resourceId)
                }
                view.text = titleList[position]
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize.toFloat())
                view.typeface = Typeface.defaultFromStyle(tabTextStyle)
                view.normalColor = tabTextColor
                view.selectedColor = tabSelectedTextColor
                // Each click listener captures its own position and switches the pager directly.
                view.setOnClickListener {
                    viewPager.currentItem = position
                }
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // There is no indicator for zero or one title, while three titles give a line.
                if (getCount() <= 1) {
                    return null
                }

                val indicator = LinePagerIndicator(context)
                indicator.mode = tabIndicatorMode
                indicator.lineHeight = tabIndicatorHeight
                if (tabIndicatorMode == TAB_INDICATOR_MODE_WRAP_CONTENT) {
                    indicator.lineWidth = tabIndicatorWidth
                }
                indicator.roundRadius = tabIndicatorCornerRadius
                indicator.setColors(tabIndicatorColor)
                indicator.yOffset = tabIndicatorYOffset
                // With linearInterpolator both ends move at constant speed. Otherwise the start
                // accelerates and the end decelerates with factor 2.
                indicator.startInterpolator = if (linearInterpolator) { LinearInterpolator() } else { AccelerateInterpolator() }
                indicator.endInterpolator = if (linearInterpolator) { LinearInterpolator() } else { DecelerateInterpolator(2.0f) }
                return indicator
            }
        }

        // Binding forwards the pager's scroll and page-selection events to this indicator, so the
        // line and colors follow swipes.
        setNavigator(navigator)
        ViewPagerHelper.bind(this, viewPager)
    }
}
