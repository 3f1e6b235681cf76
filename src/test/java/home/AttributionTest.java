/*
 * Checks that install attribution data is sent to the server only for a signed-in user and only
 * when it carries a media_source key, after which the account is fetched again.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltevik.bkgc.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import account.AccountManager;
import server.ApiServer;
import testutil.TestServer;

/** Install attribution reports the media source and refreshes the account. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest extends HomeTestBase {

    @Test
    public void aSignedInUsersMediaSourceIsReportedThenTheAccountRefreshed() {
        ApiServer.Account account = signIn(false);
        App.instance.conversionListener.onConversionDataSuccess(Map.of("media_source", "ads_net"));
        // Success is seen when the refreshed account's user id reaches AccountManager. The server
        // keeps the reported source, and the token stays as it was.
        TestServer.await(() -> account.userId.equals(AccountManager.getInstance().getUserId()), "the account refresh");
        assertEquals("ads_net", account.source);
        assertEquals(account.token, AccountManager.getInstance().getAuthToken());
    }

    @Test
    public void aGuestOrAMapWithoutMediaSourceSendsNothing() throws Exception {
        ApiServer.Account account = signIn(false);
        App.instance.conversionListener.onConversionDataSuccess(new HashMap<>(Map.of("campaign", "x")));
        signOut();
        App.instance.conversionListener.onConversionDataSuccess(Map.of("media_source", "ads_net"));
        // The sleep and the idle wait give any request time to arrive. The source stays null, so
        // neither the map without media_source nor the call after sign-out sent anything.
        Thread.sleep(300);
        TestServer.await(() -> true, "idle");
        assertNull(account.source);
        assertNull(AccountManager.getInstance().getUserId());
    }
}
