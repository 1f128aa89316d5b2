/*
 * Supplies saved state that holds the nav host's graph id under the navigation fragment key, or an
 * empty bundle when that id is 0.
 */
package app.ui.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistry

class NavGraphArgsProvider(private val navHostFragment: NavHostFragment) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        val graphId = navHostFragment.graphId
        if (graphId != 0) {
            return bundleOf("android-support-nav:fragment:graphId" to graphId)
        }
        return Bundle.EMPTY
    }
}
