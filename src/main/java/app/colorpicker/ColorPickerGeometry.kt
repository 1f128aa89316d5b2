/*
 * Keeps a color picker's selector point on its palette and notifies pooling listeners across a
 * view tree. clampPointToBounds is the entry point for points. For a circular palette it projects
 * the point onto the largest circle centered in the view. For any other drawable it passes the
 * point and the view's center to findEdgePoint, which bisects that segment using the picker's c
 * lookup. releasePoolingListeners shares no state with the other two.
 */
package app.colorpicker

import android.graphics.Point
import android.view.View
import collections.CollectionHelpers
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import com.skydoves.colorpickerview.ColorPickerView
import coroutines.CoroutineStarter
import palette.CircularPalette
import sequences.SequenceIterator
import views.DescendantViewsBlock
import kotlin.math.abs
import kotlin.math.sqrt

class ColorPickerGeometry {
    companion object {
        @JvmField
        var instance: ColorPickerGeometry? = null

        // Halves the segment between the two points until they are at most 3 px apart,
        // keeping the half on which the picker's lookup changes.
        @JvmStatic
        fun findEdgePoint(view: ColorPickerView, point1: Point, point2: Point): Point {
            val squaredDistance = abs(point2.x - point1.x) * abs(point2.x - point1.x) + abs(point2.y - point1.y) * abs(point2.y - point1.y)
            // The root is truncated toward zero: offsets of 3 and 2 give 13, whose root 3.6
            // becomes 3, so the recursion stops there.
            val distance = sqrt(squaredDistance.toDouble()).toInt()

            if (distance <= 3) {
                return point2
            }

            val midPoint = Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2)
            // A zero result moves the search to the midpoint-to-point2 half, and anything else to
            // point1-to-midpoint. Each step halves the segment, so recursion depth grows with the
            // log of its length.
            return if (view.c(midPoint.x, midPoint.y) == 0) {
                findEdgePoint(view, midPoint, point2)
            } else {
                findEdgePoint(view, point1, midPoint)
            }
        }

        // Walks every view of the hierarchy and notifies its pooling listeners, last added first.
        @JvmStatic
        fun releasePoolingListeners(view: View) {
            val block = DescendantViewsBlock(view, null)
            val iterator = SequenceIterator<Any?>()
            iterator.nextStep = CoroutineStarter.createUnintercepted(block, iterator, iterator)
            while (iterator.hasNext()) {
                val child = iterator.next() as View
                var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
                if (holder == null) {
                    holder = ListenerHolder()
                    child.setTag(R.id.pooling_container_listener_holder_tag, holder)
                }
                val listeners = holder.listeners
                for (k in CollectionHelpers.lastIndex(listeners) downTo 0) {
                    listeners[k].onRelease()
                }
            }
        }

        @JvmStatic
        fun clampPointToBounds(view: ColorPickerView, point: Point): Point {
            val center = Point(view.measuredWidth / 2, view.measuredHeight / 2)
            val drawable = view.e.drawable

            if (drawable != null && drawable is CircularPalette) {
                val centerX = view.width * 0.5f
                val centerY = view.height * 0.5f
                var dx = point.x - centerX
                var dy = point.y - centerY
                // A radius of half the smaller side keeps the point inside the view on both axes.
                // A 200 by 100 view gives radius 50, so a point at (100, 150) is scaled by 0.5 to
                // (100, 100).
                val radius = minOf(centerX, centerY)
                val distance = sqrt((dy * dy + dx * dx).toDouble())

                if (distance > radius) {
                    val factor = radius / distance
                    dx = (dx * factor).toFloat()
                    dy = (dy * factor).toFloat()
                }

                return Point((dx + centerX).toInt(), (dy + centerY).toInt())
            } else {
                return findEdgePoint(view, point, center)
            }
        }
    }
}
