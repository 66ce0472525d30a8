/*
 * Robolectric tests run login against a local LoginServer whose URL replaces the SDK host. Callers
 * that wait together share one server call and get the same LoginData. A refused login gives null
 * after the retry limit, and a conversion-data failure stores empty attribution only when none
 * exists. Login finishes off the main thread, so await alternates idling the main looper with
 * short sleeps. Results are read from the Unity, DataEye, AppsFlyer and server log tags.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cylabex.sdklib.adcore.network.bean.user.LoginData;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.utils.RMUnityHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.user.UserManager;
import app.util.device.DeviceIdFallback;
import common.utils.AppUtils;
import net.torbeto.RetryInterceptor;
import server.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    LoginServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoginServer();
        // Every test's requests go to this test server, which a fresh setUp creates and tearDown
        // stops.
        SceneAdSdk.sceneAdParams.customHost = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times, 20 ms apart (about ten seconds), idling the main looper each time so
     * posted callbacks run; it fails if the condition is still false.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> unity(String text) {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg)
                .filter(msg -> msg.contains(text)).toList();
    }

    static int serverRequests() {
        return ShadowLog.getLogsForTag(LoginServer.TAG).size();
    }

    /**
     * The SDK's separate preferences file, where attribution data is kept under key_af_data.
     */
    static SharedPreferences other() {
        return SceneAdSdk.application.getSharedPreferences("scenesdkother", 0);
    }

    @Test
    public void attributionLogsInEveryWaitingCallerOnce() throws Exception {
        // Gives UnityPlayer a current activity before the SDK sends its callbacks; no attribution
        // data is stored yet.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).create().get();
        assertEquals("", other().getString("key_af_data", ""));
        List<LoginData> got = new CopyOnWriteArrayList<>();
        // A direct login, sdkInit and loginAgain start back to back, so three callers wait on one
        // login.
        SceneAdSdk.login(got::add);
        RMUnityHelper.sdkInit("", "cb1");
        RMUnityHelper.loginAgain("cb2");
        await(() -> got.size() == 1 && unity("|cb2|").size() == 1);

        LoginData data = got.get(0);
        // Both codes come from the MD5 hex of the device id: the user code is its first 10 digits,
        // and the invite code is digits 10 to 15 in upper case.
        String hash = AppUtils.hash(DeviceIdFallback.getDeviceId(SceneAdSdk.application));
        assertEquals(hash.substring(0, 10), data.userCode);
        assertEquals(hash.substring(10, 16).toUpperCase(), data.inviteCode);
        // The Unity payload is the Gson JSON of the data, which starts with the user_code field.
        String user = new Gson().toJson(data);
        assertTrue(user.startsWith("{\"user_code\":"));
        // Each callback id gets exactly one message, with status 1 and the user JSON.
        assertEquals(List.of("SDKGaming|SDKCallBack|cb1|1|" + user), unity("|cb1|"));
        assertEquals(List.of("SDKGaming|SDKCallBack|cb2|1|" + user), unity("|cb2|"));
        assertTrue(other().getString("key_af_data", "").contains("\"af_status\":\"Organic\""));
        assertTrue(ShadowLog.getLogsForTag("DataEye").stream()
                .anyMatch(item -> item.msg.contains("\"mediaSource\":\"Organic\"")));
        // Once every caller is served, the waiting list is empty, the in-progress flag is off and
        // the server has had one request.
        assertTrue(SceneAdSdk.loginCallbacks.isEmpty());
        assertFalse(SceneAdSdk.loggingIn);
        assertEquals(1, serverRequests());
        assertEquals(6, ShadowLog.getLogsForTag("AppsFlyer").stream()
                .filter(item -> item.msg.startsWith("event=ad_request")).count());

        // A later loginAgain is answered from the stored data, and dispatchLogin hands the same
        // object straight over, still with no new server request.
        RMUnityHelper.loginAgain("cb3");
        await(() -> unity("|cb3|").size() == 1);
        assertEquals("SDKGaming|SDKCallBack|cb3|1|" + user, unity("|cb3|").get(0));
        SceneAdSdk.dispatchLogin(got::add);
        assertEquals(List.of(data, data), got);
        assertEquals(1, serverRequests());
    }

    @Test
    public void serverRefusalGivesNullAfterRetries() throws Exception {
        // An empty device id makes the server refuse the login.
        UserManager.getInstance().refreshUser().setDeviceId("");
        List<LoginData> got = new CopyOnWriteArrayList<>();
        SceneAdSdk.login(got::add);
        RMUnityHelper.sdkInit("", "cb1");
        await(() -> got.size() == 1 && unity("|cb1|").size() == 1);

        // The failure reaches the direct caller as null and Unity as status 0 with no payload, and
        // no login data is kept.
        assertNull(got.get(0));
        assertEquals(List.of("SDKGaming|SDKCallBack|cb1|0"), unity("|cb1|"));
        assertTrue(SceneAdSdk.loginCallbacks.isEmpty());
        assertFalse(SceneAdSdk.loggingIn);
        assertNull(SceneAdSdk.loginData);
        // The request count is one attempt plus the retry interceptor's default maxRetries.
        assertEquals(1 + new RetryInterceptor.Config().maxRetries, serverRequests());
    }

    @Test
    public void conversionFailureStoresEmptyDataOnlyWhenNoneIsStored() throws Exception {
        AttributionListener listener = new AttributionListener();
        // With nothing stored yet, a conversion failure stores an empty JSON object.
        listener.onConversionDataFail("no data");
        assertEquals("{}", other().getString("key_af_data", ""));

        // Once a login has completed and stored Organic attribution, a second failure leaves that
        // data untouched.
        await(() -> SceneAdSdk.loginData != null && !SceneAdSdk.loggingIn);
        String stored = other().getString("key_af_data", "");
        assertTrue(stored.contains("Organic"));
        listener.onConversionDataFail("no data");
        assertEquals(stored, other().getString("key_af_data", ""));
    }
}
