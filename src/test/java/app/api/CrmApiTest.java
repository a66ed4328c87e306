/*
 * Exercises the message, read-state and coupon calls through the callbacks the screens use,
 * reading results from AppContainer and from a fresh CrmViewModel. Each unread check first clears
 * unReadPushState and then waits for a fetch to set it again, so a value left by an earlier step
 * can't satisfy the wait. Every test signs in a new account first, because read state and coupon
 * use belong to the account.
 */
package app.api;

import static com.norlabex.mars.ApiStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.request.ApplyCouponVipInput;
import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.persistence.entity.PushMessage;
import com.norlabex.mars.repository.roast.CrmRepository;
import com.norlabex.mars.repository.roast.PushMessageCallback;
import com.norlabex.mars.repository.roast.SimpleStatusCallback;
import com.norlabex.mars.repository.roast.TaskIdCallback;
import com.norlabex.mars.viewmodel.CrmMessageCallback;
import com.norlabex.mars.viewmodel.CrmStateResetSimpleCallback;
import com.norlabex.mars.viewmodel.CrmUuidCallback;
import com.norlabex.mars.viewmodel.CrmViewModel;
import container.AppContainer;

/** CrmApi against the stand-in, through CrmRepository and the callbacks of the message list, push and coupon screens. */
@RunWith(RobolectricTestRunner.class)
public class CrmApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The unread flag (the home screen's badge) after the message list is fetched as at sign-in. */
    private static Boolean unreadAfterFetch() {
        // Reset to null so that await passes only once this fetch's callback has written the flag.
        AppContainer.getInstance().unReadPushState.setValue(null);
        CrmRepository.INSTANCE.fetchMessageList("en_US", new CrmMessageCallback());
        await(() -> AppContainer.getInstance().unReadPushState.getValue() != null);
        return AppContainer.getInstance().unReadPushState.getValue();
    }

    @Test
    public void openingAndClearingMessagesChangesTheUnreadState() {
        ApiStandIn.signIn();
        assertEquals(true, unreadAfterFetch());
        Answer opened = new Answer();
        // The message fetched by id is expected to come back marked read. The next fetch still
        // reports unread because another message remains unread.
        CrmRepository.INSTANCE.getApi().getMessageById("msg-0001").enqueue(new PushMessageCallback(opened));
        assertTrue(((PushMessage) opened.get()).getRead());
        assertEquals("another message is still unread", true, unreadAfterFetch());

        AppContainer.getInstance().unReadPushState.setValue(null);
        // Used with CrmStateResetSimpleCallback as the clearing step. The flag is reset first so
        // that the wait sees that callback's write; a fresh fetch afterwards must report nothing
        // unread.
        CrmRepository.INSTANCE.getApi().listUnreadUserMessages().enqueue(new SimpleStatusCallback(new CrmStateResetSimpleCallback()));
        await(() -> AppContainer.getInstance().unReadPushState.getValue() != null);
        assertEquals(false, unreadAfterFetch());

        // A second account starts with its own unread messages, so the flag is true again even
        // though the first account cleared its own.
        ApiStandIn.signIn();
        assertEquals("each account has its own read state", true, unreadAfterFetch());
    }

    @Test
    public void aCouponAppliesOnce() {
        ApiStandIn.signIn();
        // Expected codes: 0 for the first use of a valid coupon, 8 for using it again on the same
        // account, and 7 for a code the server doesn't know.
        assertEquals(0, redeem("WELCOME-ROAST"));
        assertEquals(8, redeem("WELCOME-ROAST"));
        assertEquals(7, redeem("NO-SUCH-CODE"));
    }

    /** As the coupon dialog does: apply, then load the user through the coupon task; the status code it ends with. */
    private int redeem(String code) {
        // A new view model for each call, so its status starts null and the wait sees only this
        // redemption.
        CrmViewModel vm = new CrmViewModel.CrmViewModelFactory(app).create(CrmViewModel.class);
        CrmRepository.INSTANCE.getApi().applyVipCoupon(new ApplyCouponVipInput(code)).enqueue(new TaskIdCallback(new CrmUuidCallback(vm, app)));
        await(() -> vm.getStatus().getValue() != null);
        return vm.getStatus().getValue().peekContent().getCode();
    }
}
