/*
 * Shows downloaded animations in a three-column grid with a back button. onCreateView verifies the
 * required views and stores the binding, and onViewCreated depends on that order to wire the
 * adapter, tap handler and back action. It then starts DownloadedMediaLoader on the IO dispatcher,
 * and its callback appends the found items, non-video ones first and video ones after, then
 * refreshes the grid.
 */
package com.example.charginganimationapplication.ui.downloaded

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.downloaded.DownloadedMediaLoader
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import databinding.FragmentDownloadedAnimationsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.downloaded.DownloadedAnimationAdapter
import animation.ui.AnimationDownloadAdapter
import com.example.charginganimationapplication.model.DownloadedAnimationModel
import listener.AnimationItemListener

class DownloadedAnimationsFragment : Fragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so the accesses there find it
     * set; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDownloadedAnimationsBinding
    lateinit var sharedPreferences: SharedPreferences
    lateinit var adapter: DownloadedAnimationAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_downloaded_animations, null, false)
        // Each required view is looked up in turn; the first one missing is reported after the block
        var missingId = R.id.ivBack
        // Same lookup chain as elsewhere: return@run exits only the block, and the normal path
        // leaves through return layout.
        run {
            val ivBack = ViewBindings.findChildViewById(root, R.id.ivBack) as ImageView? ?: return@run
            missingId = R.id.rvAnimations
            val rvAnimations = ViewBindings.findChildViewById(root, R.id.rvAnimations) as RecyclerView? ?: return@run
            missingId = R.id.tvTitle
            // tvTitle must exist but is not passed to the binding.
            ViewBindings.findChildViewById(root, R.id.tvTitle) as TextView? ?: return@run
            val layout = root as ConstraintLayout
            binding = FragmentDownloadedAnimationsBinding(layout, ivBack, rvAnimations)
            return layout
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = requireContext().getSharedPreferences("com.example.settings", Context.MODE_PRIVATE)

        // A new adapter per view creation, so items appended to an earlier view's adapter do not
        // carry over.
        adapter = DownloadedAnimationAdapter()

        // A tap opens the apply screen for the animation's type.
        adapter.clickListener = AnimationItemListener { animation ->
            AnimationDownloadAdapter.openApplyScreen(requireActivity(), animation.path, animation.isVideo)
        }

        // Span count 3 lays items out three per row, filling each row left to right.
        binding.rvAnimations.layoutManager = GridLayoutManager(context, 3)
        binding.rvAnimations.adapter = adapter

        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Keeps the loader's relative order within each group, so [video A, gif B, video C]
        // becomes [gif B, video A, video C] appended after any items already present.
        val onMediaLoaded = { files: ArrayList<DownloadedAnimationModel> ->
            // Combine GIFs and Videos
            adapter.items.addAll(files.filter { !it.isVideo })
            adapter.items.addAll(files.filter { it.isVideo })
            adapter.notifyDataSetChanged()
        }
        // lifecycleScope cancels this job when the fragment's lifecycle is destroyed; the scope is
        // passed to load so the loader can run its work inside it.
        lifecycleScope.launch(Dispatchers.IO) {
            DownloadedMediaLoader(this@DownloadedAnimationsFragment, onMediaLoaded).load(this)
        }
    }
}
