package listeners

import app.network.callback.ProfileRepository
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.subservice.SubsvrDB
import roast.beans.ProfileListData

/**
 * Receives a page of profiles that SubsvrDB asked the server for (latest, user or distributor
 * roasts) and keeps each one in the service's profileCache under its profile id. Failures are
 * only logged; the cache keeps what it had.
 */
class ProfileListListener(private val service: SubsvrDB) : ProfileRepository.ShareCallback {

    override fun onProfileList(profileListData: ProfileListData?) {
        val profiles = profileListData?.content ?: return
        for (profile in profiles) {
            val id = profile.profileId ?: continue
            service.profileCache[id] = AppRoastProfile(service.resources, profile, profile.data)
        }
        service.logger.writeD("profiles cached: ${profiles.size}")
    }

    override fun onHttpError(code: Int) {
        service.logger.writeD("profile list http error $code")
    }

    override fun onApiError(code: Int) {
        service.logger.writeD("profile list api error $code")
    }
}
