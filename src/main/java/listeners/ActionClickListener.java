/*
 * Dispatches view clicks to one of three actions, chosen by the kind passed at construction, with
 * the target cast to the matching type. Kind 0 atomically rewrites the rate dialog's UI state.
 * Kind 1 clears the debug overlay's data controller. Any other kind checks runtime permissions
 * before calling the adapter's listener.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import animation.ui.AdapterAction;
import animation.ui.CategoryAdapter;

import debugoverlay.DebugDataController;
import debugoverlay.DebugOverlayView;

import flow.MutableStateFlow;

import permissions.PermissionUtils;

import screens.PermissionActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The kind must match the target's real type, or the cast in that branch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    // The loop reads the current state, builds a copy with only the fifth flag
                    // set, and retries if another writer replaced the value in between, so no
                    // concurrent update is lost.
                    MutableStateFlow uiState = ((RateDialog) this.target).getViewModel().uiState;
                    Object value;
                    // retry until the state update is applied
                    while (!uiState.compareAndSet(value = uiState.getValue(),
                            RateUiState.copy((RateUiState) value, false, false, false, false, true, false, false))) {}
                    return;
                }
            case 1:
                {
                    DebugDataController debugDataController = ((DebugOverlayView) this.target).debugDataManager;
                    // A missing data controller makes the click a no-op.
                    if (debugDataController != null) {
                        debugDataController.clear();
                        return;
                    }
                    return;
                }
            default:
                {
                    CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                    FragmentActivity activity = categoryAdapter.activity;
                    // If the adapter's activity is not a PermissionActivity, nothing happens.
                    PermissionActivity permissionActivity =
                            activity instanceof PermissionActivity ? (PermissionActivity) activity : null;
                    if (permissionActivity != null) {
                        String[] permissions = PermissionActivity.getRequiredPermissions();
                        // The loop stops at the first missing permission and requests through an
                        // AdapterAction that wraps this adapter. onPermissionsGranted runs only
                        // when every listed permission is held, which includes an empty list.
                        for (String permission : permissions) {
                            if (!PermissionUtils.hasPermission(permissionActivity, permission)) {
                                permissionActivity.requestMissingPermissions(new AdapterAction(categoryAdapter, 0));
                                return;
                            }
                        }
                        categoryAdapter.listener.onPermissionsGranted();
                        return;
                    }
                    return;
                }
        }
    }
}
