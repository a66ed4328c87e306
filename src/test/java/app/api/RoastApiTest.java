/*
 * Round-trips roast data for a signed-in account. A saved profile gets a server id and heads the
 * user's profile list. A submitted result gets an id and appears in the history search; deleting
 * it empties that search, and a second delete fails. A guest without a token is refused when
 * saving. Each step waits on an Answer or on a flag before the next one runs.
 */
package app.api;

import static com.norlabex.mars.ApiStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.callback.CompleteCallback;
import app.network.callback.ProfileRepository;
import app.network.callback.ProfilesCallback;
import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.beans.roast.GetSearchByPaging;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.repository.roast.RoastRepository;
import container.AppContainer;
import roast.beans.ProfileListData;
import roast.beans.ResultListData;
import roast.beans.RoastRecord;
import roast.beans.RoastRequest;
import roast.beans.RoastResult;

/** RoastApi / RoastApi2 against the stand-in, through ProfileRepository, RoastRepository and their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RoastApiTest {
    private final ProfileRepository repo = ProfileRepository.getInstance();

    @Test
    public void aPostedProfileAndResultComeBackInTheUsersListsAndCanBeDeleted() {
        ApiStandIn.signIn();
        Profile profile = new Profile();
        profile.setProfileName("Kenya, light");
        Answer saved = new Answer();
        repo.fetchProfile(profile, saved);
        // The profile in the answer must carry the id the server assigned.
        String profileId = ((Profile) saved.get()).getProfileId();
        assertNotNull(profileId);
        Answer list = new Answer();
        repo.service.userProfiles(new RoastRequest()).enqueue(new ProfilesCallback(list));
        // Index 0 can be checked directly because the account is new and holds only this profile.
        assertEquals(profileId, ((ProfileListData) list.get()).getContent().get(0).getProfileId());

        RoastResult result = new RoastResult();
        result.setProfile((Profile) saved.get());
        Answer posted = new Answer();
        repo.submitResult(result, posted);
        // Only waits for completion. The result id is then read from the same RoastResult object,
        // which the submission is expected to fill in.
        posted.get();
        assertNotNull(result.getResultId());
        assertEquals(List.of(result.getResultId()), resultIds());

        Answer deleted = new Answer();
        repo.service.deleteResult(result.getResultId()).enqueue(new CompleteCallback(deleted));
        assertEquals("done", deleted.get());
        assertEquals(List.of(), resultIds());
        Answer again = new Answer();
        repo.service.deleteResult(result.getResultId()).enqueue(new CompleteCallback(again));
        // Deleting an id that no longer exists answers with api error 5.
        assertEquals("a deleted result is gone", "api 5", again.get());
    }

    @Test
    public void aGuestCannotStoreProfiles() {
        ApiStandIn.url();
        AppContainer.getInstance().currentUser.setValue(null);
        Answer answer = new Answer();
        repo.fetchProfile(new Profile(), answer);
        assertEquals("http 401", answer.get());
    }

    /** The ids in the user's result list, as the history search reads it. */
    private static List<String> resultIds() {
        List<String> ids = new ArrayList<>();
        // An array so the anonymous listener can set it; await polls it while the main looper
        // delivers the answer.
        boolean[] done = {false};
        RoastRepository.INSTANCE.searchProfiles(new GetSearchByPaging(), new RoastRepository.SearchProfilesListener() {
            @Override public void onSuccess(ResultListData data) {
                for (RoastRecord r : data.getContent()) ids.add(r.getResultId());
                done[0] = true;
            }

            @Override public void onFailure(String message) {
                // A failed search throws on the looper that await runs, so the test fails with the
                // server's message instead of waiting for the timeout.
                throw new AssertionError(message);
            }
        });
        await(() -> done[0]);
        return ids;
    }
}
