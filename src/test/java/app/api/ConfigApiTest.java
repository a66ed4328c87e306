package app.api;

import static com.norlabex.mars.ApiStandIn.await;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.callback.ResultBodyCallback;
import app.network.callback.ShareServiceHolder;
import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.Common;
import com.norlabex.mars.beans.CheckUpdateAppInput;
import com.norlabex.mars.viewmodel.UserGuideFlagCallback;
import com.norlabex.mars.viewmodel.UserGuideViewModel;

/** ConfigApi against the stand-in, through the splash's view model and callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ConfigApiTest {
    private final UserGuideViewModel vm =
            new UserGuideViewModel.Factory(RuntimeEnvironment.getApplication()).create(UserGuideViewModel.class);

    @Test
    public void serverListSetsTheAddressesTheAppCalls() {
        String url = ApiStandIn.url();
        Common.webUrl = null;
        vm.checkAppVersion();
        await(() -> vm.getSyncing().getValue() != null);
        assertEquals(true, vm.getSyncing().getValue());
        assertEquals(url, Common.apiUrl);
        assertEquals(url, Common.webUrl);
    }

    /** The splash asks with version 407: an update is due while the server knows a newer one, not otherwise. */
    @Test
    public void checkForUpdatesComparesWithTheCurrentVersion() {
        ApiStandIn.url();
        assertEquals(true, updateDue(407));
        assertEquals(false, updateDue(408));
    }

    /** A check that the server refuses (status 0, here for an unknown platform) still ends the splash's wait. */
    @Test
    public void aRefusedUpdateCheckStillEndsTheWait() {
        ApiStandIn.url();
        assertEquals(false, updateDue("none", 407));
    }

    private Boolean updateDue(int version) {
        return updateDue("Android", version);
    }

    private Boolean updateDue(String platform, int version) {
        vm.getLoading().setValue(null);
        CheckUpdateAppInput input = new CheckUpdateAppInput();
        input.setPlatform(platform);
        input.setAppVersion(version);
        new ShareServiceHolder().service.checkForUpdates(input).enqueue(new ResultBodyCallback(new UserGuideFlagCallback(vm)));
        await(() -> vm.getLoading().getValue() != null);
        return vm.getLoading().getValue();
    }
}
