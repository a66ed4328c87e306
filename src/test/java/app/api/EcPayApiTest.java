/*
 * Checks the subscription order calls with no paid receipt. An order for an unknown product is
 * refused, and one for the repository's product is created in the waiting-for-payment state. Both
 * ways of sending a purchase token are then rejected, because no sale was ever recorded for that
 * token. Finally the account's tier must be unchanged.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.benefits.User;
import app.billing.PlatformProduct;
import app.billing.PurchaseInfo;
import app.billing.ReceiptInfo;
import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.beans.ecpay.SandboxSmartVipSubsOrderStatus;
import com.norlabex.mars.repository.roast.EcPayDetailCallback;
import com.norlabex.mars.repository.roast.EcPayRepository;
import com.norlabex.mars.repository.roast.UserRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import order.EcPayOrderRequest;

/** EcPayApi against the stand-in, through EcPayRepository and the subscription screen's order callback. */
@RunWith(RobolectricTestRunner.class)
public class EcPayApiTest {
    private final EcPayRepository repo = EcPayRepository.INSTANCE;

    private static Object order(String product) {
        Answer answer = new Answer();
        // Calls the API directly so the product id can be chosen. EcPayDetailCallback reports the
        // created order or the error code to answer.
        EcPayRepository.INSTANCE.getApi().createSubscribeOrder(new EcPayOrderRequest(product)).enqueue(new EcPayDetailCallback(answer));
        return answer.get();
    }

    @Test
    public void ordersNeedAKnownProductAndNoReceiptGrantsATier() throws InterruptedException {
        ApiStandIn.signIn();
        assertEquals("api 1", order("com.example.unknown"));
        PlatformProduct created = (PlatformProduct) order(repo.getProductId());
        assertEquals(SandboxSmartVipSubsOrderStatus.WAIT_PAY, created.getStatus());

        // The suspend functions are run with runBlocking, with the continuation passed in from
        // Java. Error code 9 is expected because "play-token" was never recorded as a sale.
        EcPayRepository.SetTokenResult paid = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.setGooglePlayTokenToServer(new ReceiptInfo(created.getId(), "play-token"), c));
        assertEquals(9, ((EcPayRepository.SetTokenResult.Error) paid).getErrorCode());
        EcPayRepository.UploadResult uploaded = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.manualUploadGooglePurchaseToken(new PurchaseInfo(repo.getProductId(), "play-token"), c));
        assertEquals(9, ((EcPayRepository.UploadResult.Error) uploaded).getErrorCode());

        Answer user = new Answer();
        UserRepository.INSTANCE.fetchUserInfo(user);
        // The first group must still be ROLE_LV1, the tier a new account starts on.
        assertEquals(Groups.ROLE_LV1, ((User) user.get()).getGroups()[0]);
    }
}
