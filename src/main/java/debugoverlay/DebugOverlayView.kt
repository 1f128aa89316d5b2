/*
 * Floating, draggable panel that lists analytics and network log entries in two RecyclerViews,
 * newest first. init inflates the layout, checks that each required child exists, and wires the
 * clear and export buttons to debugDataManager. The panel can collapse to wrap its remaining
 * content or expand to its last expanded size. While attached it is registered as a listener, and
 * each data change posts a refresh to the UI thread. refreshLists reads entries from the
 * DebugDataManager reached through the static call chain, not from the debugDataManager field.
 */
package debugoverlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

import databinding.DialogDebugModeBinding

/**
 * Overlay view for displaying debug information.
 */
@SuppressLint("ClickableViewAccessibility")
class DebugOverlayView(context: Context) : FrameLayout(context), DataChangeListener {
    private val binding: DialogDebugModeBinding
    private val analyticsAdapter: DownloadDialog
    private val networkAdapter: DownloadDialog

    /**
     * Set by the observer before the view is attached. While it is null, clear and export do
     * nothing and attaching registers no listener.
     */
    internal var debugDataManager: DebugDataController? = null

    /**
     * While true, refreshLists returns at once, so the lists catch up only on expanding.
     */
    private var isMinimized = false
    var shown = false

    // Remember last expanded size
    var lastExpandedWidth: Int = 0
    /**
     * Assigned by the observer from the initial size; updateMinimizeState restores these values on
     * expand.
     */
    var lastExpandedHeight: Int = 0

    // Offsets between the touch point and the view position while dragging
    private var dX = 0f
    private var dY = 0f

    init {
        // Inflate layout
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_debug_mode, this, false)
        addView(view)

        // Fails the same way a generated view binding does when a required view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Récupérer les références via findViewById
        val analyticsRecyclerView =
            view.findViewById<RecyclerView>(R.id.analytics_recycler_view) ?: missingView(R.id.analytics_recycler_view)
        val clearButton = view.findViewById<Button>(R.id.clear_button) ?: missingView(R.id.clear_button)
        val collapseExpandButton =
            view.findViewById<Button>(R.id.collapse_expand_button) ?: missingView(R.id.collapse_expand_button)
        val contentLayout = view.findViewById<LinearLayout>(R.id.content_layout) ?: missingView(R.id.content_layout)
        val exportLogsButton =
            view.findViewById<Button>(R.id.export_logs_button) ?: missingView(R.id.export_logs_button)
        // Only checked for presence; the header row is not kept.
        view.findViewById<LinearLayout>(R.id.header_row) ?: missingView(R.id.header_row)
        val networkRecyclerView =
            view.findViewById<RecyclerView>(R.id.network_recycler_view) ?: missingView(R.id.network_recycler_view)

        // Construire le binding
        binding =
            DialogDebugModeBinding(
                analyticsRecyclerView,
                clearButton,
                collapseExpandButton,
                contentLayout,
                exportLogsButton,
                networkRecyclerView,
            )

        // Alpha 200 of 255 keeps the dark background partly translucent.
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        isClickable = true
        isFocusable = true

        // Initialize adapters
        analyticsAdapter = DownloadDialog(null)
        binding.analyticsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.analyticsRecyclerView.adapter = analyticsAdapter

        networkAdapter = DownloadDialog(Color.RED)
        binding.networkRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.networkRecyclerView.adapter = networkAdapter

        // Buttons
        binding.collapseExpandButton.setOnClickListener {
            setMinimized(!isMinimized)
        }
        clearButton.setOnClickListener {
            debugDataManager?.clear()
        }
        exportLogsButton.setOnClickListener {
            debugDataManager?.exportLogs(context)
        }

        // Drag-to-move logic
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stores the offset from the touch point to the view position. For example, a
                    // view at x 100 touched at rawX 150 gives dX -50, so moving the finger to rawX
                    // 300 places the view at x 250. Raw coordinates are used because they do not
                    // shift as the view moves.
                    dX = v.x - event.rawX
                    dY = v.y - event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    v.animate()
                        .x(event.rawX + dX)
                        .y(event.rawY + dY)
                        .setDuration(0)
                        .start()
                    // Returning true consumes the gesture so later MOVE events reach this
                    // listener; other actions return false and fall through to normal handling.
                    true
                }
                else -> false
            }
        }
    }

    fun show() {
        visibility = VISIBLE
        shown = true
        // Always opens expanded, whatever the previous collapse state was.
        isMinimized = false
        updateMinimizeState()
        refreshLists()
    }

    fun refreshLists() {
        if (isMinimized) return
        // The cast throws ClassCastException if the value is some other DebugDataController
        // implementation.
        val manager =
            com.telriro.premiumhelper.d_2.a_2
                .a()
                .k.value as DebugDataManager
        val analyticsEntries = manager.logEntries.filter { it.type == "Analytics" }
        // Reversed so the newest entry is at position 0, which the posted scroll then shows.
        analyticsAdapter.submitList(analyticsEntries.reversed())
        binding.analyticsRecyclerView.post {
            binding.analyticsRecyclerView.scrollToPosition(0)
        }
        val networkEntries = manager.logEntries.filter { it.type == "Network" }
        networkAdapter.submitList(networkEntries.reversed())
        binding.networkRecyclerView.post {
            binding.networkRecyclerView.scrollToPosition(0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        debugDataManager?.addListener(this)
        refreshLists()
    }

    override fun onDataChanged() {
        // Posting moves the refresh onto the view's UI thread, because notifyListeners runs on
        // whatever thread logged the entry.
        post { refreshLists() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops notifications while the overlay is detached between activities; onAttachedToWindow
        // registers it again and refreshes.
        debugDataManager?.removeListener(this)
    }

    private fun setMinimized(minimized: Boolean) {
        isMinimized = minimized
        updateMinimizeState()
        refreshLists()
    }

    private fun updateMinimizeState() {
        // Returns without change when no layout params are set yet.
        val params = layoutParams ?: return
        if (isMinimized) {
            binding.contentLayout.visibility = GONE
            binding.collapseExpandButton.text = "Expand"
            // When collapsed, the content is hidden, the size wraps what remains and the
            // background turns blue.
            params.width = LayoutParams.WRAP_CONTENT
            params.height = LayoutParams.WRAP_CONTENT
            setBackgroundColor(Color.argb(200, 63, 81, 181))
        } else {
            binding.contentLayout.visibility = VISIBLE
            binding.collapseExpandButton.text = "Collapse"
            params.width = lastExpandedWidth
            params.height = lastExpandedHeight
            setBackgroundColor(Color.argb(200, 0, 0, 0))
            binding.analyticsRecyclerView.post {
                binding.analyticsRecyclerView.scrollToPosition(0)
            }
            binding.networkRecyclerView.post {
                binding.networkRecyclerView.scrollToPosition(0)
            }
        }
        // Reassigning the params requests a new layout so the size change takes effect.
        layoutParams = params
    }
}
