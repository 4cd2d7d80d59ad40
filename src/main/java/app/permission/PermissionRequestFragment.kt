/*
 * Asks the user for two system grants, drawing over other apps and exemption from battery
 * optimization, by opening the matching Settings screen through Activity Result launchers. Each
 * request stores the caller's callback and launches an intent scoped to this package. When the
 * screen returns, the callback gets the state re-read from the system, not the result code. The
 * fragment must be attached when a request is made, because requireContext is used.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class PermissionRequestFragment : Fragment() {

    private var overlayCallback: ((Boolean) -> Unit)? = null
    private var batteryCallback: ((Boolean) -> Unit)? = null

    private val overlayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        overlayCallback?.invoke(Settings.canDrawOverlays(requireContext()))
    }

    private val batteryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        batteryCallback?.invoke(BatteryOptimizationHelper.isIgnoringBatteryOptimizations(requireContext()))
    }

    fun requestOverlayPermission(onResult: (Boolean) -> Unit) {
        // Replaces any earlier callback, so if two overlay requests overlap, only the latest
        // caller is told the outcome.
        overlayCallback = onResult
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${requireContext().packageName}")
        )
        overlayLauncher.launch(intent)
    }

    fun requestBatteryOptimizationExemption(onResult: (Boolean) -> Unit) {
        batteryCallback = onResult
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
            data = Uri.parse("package:${requireContext().packageName}")
        }
        batteryLauncher.launch(intent)
    }

    object BatteryOptimizationHelper {
        fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            // If the service is missing or is not a PowerManager, the safe call gives null, and
            // the == true check turns that into false.
            return powerManager?.isIgnoringBatteryOptimizations(context.packageName) == true
        }
    }
}
