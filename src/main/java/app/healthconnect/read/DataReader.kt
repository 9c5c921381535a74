/*
 * Returns the Health Connect permissions granted to the app, which HealthConnectPlugin checks
 * before reading.
 */
package app.healthconnect.read

import androidx.health.connect.client.HealthConnectClient

object DataReader {
    /** The Health Connect permissions that this app holds. */
    @JvmStatic
    suspend fun readData(client: HealthConnectClient): Set<String> = client.permissionController.getGrantedPermissions()
}
