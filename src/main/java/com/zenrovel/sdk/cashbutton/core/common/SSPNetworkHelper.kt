/*
 * Decides from plain values whether an SSP ad result or network should be skipped: isBlocked
 * matches an error code against 9999, and isExcludedNetwork combines the network id with the
 * placement type and app settings.
 */
package com.zenrovel.sdk.cashbutton.core.common

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.igaworks.ssp.SSPErrorCode

internal object SSPNetworkHelper {

    fun isBlocked(errorCode: Int): Boolean {
        return errorCode == 9999
    }

    fun isBlocked(code: SSPErrorCode?): Boolean {
        // A null code maps to 0, so it never counts as blocked.
        return (code?.errorCode ?: 0) == 9999
    }

    fun isExcludedNetwork(networkId: Int, placementType: PopupADCoordinator.PlacementType): Boolean {
        // ADFIT is excluded for every placement; MOBON depends on the setting for the placement's
        // group; any other network id falls through to false.
        if (networkId == ADNetworkType.ADFIT.value) {
            return true

        } else if (networkId == ADNetworkType.MOBON.value) {
            return when (placementType) {
                PopupADCoordinator.PlacementType.CASHBUTTON,
                PopupADCoordinator.PlacementType.ENDING -> {
                    AppConstants.Setting.AppInfo.useExcludeADNetwork
                }

                PopupADCoordinator.PlacementType.TICKET -> {
                    AppConstants.Setting.AppInfo.useExcludeTicketADNetwork
                }

                PopupADCoordinator.PlacementType.POP_POP_BOX,
                PopupADCoordinator.PlacementType.ATTENDANCE_BOX,
                PopupADCoordinator.PlacementType.CASH_BOX -> {
                    AppConstants.Setting.AppInfo.useExcludeBoxADNetwork
                }

            }
        }

        return false
    }
}
