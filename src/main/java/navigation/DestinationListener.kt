package navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.example.charginganimationapplication.ui.main.MainActivity

/** Shows the current tab's label as the main screen's title. */
class DestinationListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Runs on every navigation change; a destination without a label sets a null title.
        activity.title = destination.label
    }
}
