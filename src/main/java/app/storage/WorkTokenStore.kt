package app.storage

import android.graphics.Rect
import android.view.View
import pager.SwipePager
import viewcompat.InsetsCompat
import viewcompat.InsetsListener
import viewcompat.ViewSupport
import workspec.WorkSpecKey

/**
 * Depending on the constructor, [lock] and [tokens] hold either a lock and a token map,
 * or a scratch rectangle and the pager whose children receive window insets.
 */
@Suppress("UNCHECKED_CAST")
class WorkTokenStore : InsetsListener {
    @JvmField val lock: Any
    @JvmField val tokens: Any

    /**
     * Token-map mode: a private lock object guards the map.
     */
    constructor() {
        lock = Any()
        tokens = LinkedHashMap<WorkSpecKey, WorkGenerationHolder>()
    }

    /**
     * Insets mode: the rectangle is reused as scratch space across calls, so calls must not
     * overlap.
     */
    constructor(pager: SwipePager) {
        this.tokens = pager
        lock = Rect()
    }

    fun contains(workSpec: WorkSpecKey): Boolean {
        return synchronized(lock) {
            workSpec in (tokens as LinkedHashMap<WorkSpecKey, WorkGenerationHolder>)
        }
    }

    fun remove(workSpec: WorkSpecKey): WorkGenerationHolder? {
        synchronized(lock) {
            return (tokens as LinkedHashMap<WorkSpecKey, WorkGenerationHolder>).remove(workSpec)
        }
    }

    /**
     * Matching entries are removed from the map as they are returned; a second call for the same
     * id returns an empty list.
     */
    fun getTokensForWorkSpec(workSpecId: String): List<WorkGenerationHolder> {
        synchronized(lock) {
            val map = tokens as LinkedHashMap<WorkSpecKey, WorkGenerationHolder>
            val result = map.filterKeys { it.workSpecId == workSpecId }
            map -= result.keys
            return result.values.toList()
        }
    }

    /**
     * Repeated calls with an equal key return the same holder.
     */
    fun getOrCreate(workSpec: WorkSpecKey): WorkGenerationHolder {
        synchronized(lock) {
            return (tokens as LinkedHashMap<WorkSpecKey, WorkGenerationHolder>)
                .getOrPut(workSpec) { WorkGenerationHolder(workSpec) }
        }
    }

    /**
     * Only valid for an instance built with a pager; in token-map mode the cast throws.
     */
    override fun onApplyWindowInsets(v: View, insets: InsetsCompat): InsetsCompat {
        val view = tokens as SwipePager
        val oldWindowInsets = ViewSupport.onApplyWindowInsets(v, insets)
        // Make sure we don't need to handle the window insets.
        if (oldWindowInsets.impl.isConsumed()) {
            return oldWindowInsets
        }
        // We need to apply the insets to the child views below. The problem is we need to apply
        // the insets to all of them at the same time so that we can capture the resulting
        // 'consumed' state. If you don't apply all of the insets at the same time, you can
        // apply the 'left' inset to the first child, and then 'right' inset to the second child
        // view. Those will be consumed since we applied them in isolation.
        // To work around this, we manually dispatch the insets to the children, collecting
        // the consumed insets and calculating the 'smallest' insets across the entire set of
        // children. These are then applied below to the same View.
        val childInsets = lock as Rect
        childInsets.left = oldWindowInsets.getLeftInset()
        childInsets.top = oldWindowInsets.getTopInset()
        childInsets.right = oldWindowInsets.getRightInset()
        childInsets.bottom = oldWindowInsets.getBottomInset()
        val count = view.childCount
        // An empty pager leaves the rectangle at the parent's insets.
        for (index in 0 until count) {
            val child = view.getChildAt(index)
            val updated = ViewSupport.dispatchApplyWindowInsets(child, oldWindowInsets)
            // Keeping the minimum per side means a side counts as consumed if any child consumed
            // it.
            childInsets.left = Math.min(updated.getLeftInset(), childInsets.left)
            childInsets.top = Math.min(updated.getTopInset(), childInsets.top)
            childInsets.right = Math.min(updated.getRightInset(), childInsets.right)
            childInsets.bottom = Math.min(updated.getBottomInset(), childInsets.bottom)
        }
        return oldWindowInsets.replaceInsets(
            childInsets.left,
            childInsets.top,
            childInsets.right,
            childInsets.bottom
        )
    }
}
