/*
 * locationFlow streams fixes at the given Accuracy; getCurrentLocation suspends until a single fix
 * is available.
 */
package locationapi

import android.location.Location
import geo.Accuracy
import kotlinx.coroutines.flow.Flow

/**
 * A platform location client: a stream of fixes and a single current fix.
 */
interface LocationProvider {
    fun locationFlow(accuracy: Accuracy): Flow<Location>

    suspend fun getCurrentLocation(accuracy: Accuracy): Location
}
