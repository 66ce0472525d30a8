/*
 * Drives the user-info singleton under Robolectric and checks two things: the fields of the base
 * user JSON, and that concurrent callers only ever see a fully filled user. Each read first sets
 * UserManager.instance to null so the next call builds a new user from the current SIM and device
 * state; without that reset, the first cached user would be returned. The first test seeds the
 * first-open time in shared prefs. The second blocks the device-id lookup to hold one builder
 * mid-fill while another thread reads.
 */
package app.user;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.cylabex.sdklib.adcore.core.MdidInfo;
import com.unity3d.player.utils.RMUnityHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import app.net.util.prefs.PrefsManager;
import app.sdk.SceneAdSdk;
import app.util.device.DeviceIdFallback;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    @Config(qualifiers = "ja-rJP")
    public void baseUserKeysCountryRuleAndDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar midnight = Calendar.getInstance();
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DATE), 0, 0, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // One millisecond before today's midnight puts the first open on yesterday, so the test
        // expects used_day 1 and used_natural_day 2.
        PrefsManager.getInstance().prefs.edit().putLong("key_first_open_time", midnight.getTimeInMillis() - 1).commit();

        JSONObject user = null;
        // Each pair is a SIM country and the expected country. The first non-empty comma-separated
        // part is expected in lowercase, and with no SIM country the ja-rJP locale region gives
        // jp.
        for (String[] sim : new String[][] {{"US,ca", "us"}, {",ca", "ca"}, {"", "jp"}}) {
            shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso(sim[0]);
            UserManager.instance = null;
            user = new JSONObject(RMUnityHelper.getBaseUser());
            assertEquals(sim[1], user.getString("country"));
        }
        assertEquals(DeviceIdFallback.getDeviceId(app), user.getString("device_id"));
        assertEquals("com.unity3d.player", user.getString("pkg_name"));
        assertEquals(1, user.getInt("pkg_version"));
        assertEquals("ja", user.getString("language"));
        assertEquals("Organic", user.getString("channel"));
        assertEquals(1, user.getInt("used_day"));
        assertEquals(2, user.getInt("used_natural_day"));
    }

    @Test
    public void aSecondCallerGetsTheUserOnlyWhenItIsFilled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        CountDownLatch inside = new CountDownLatch(1);
        CountDownLatch read = new CountDownLatch(1);
        SceneAdSdk.mdidInfo = new MdidInfo() {
            @Override
            public String getDeviceid() {
                inside.countDown();
                try {
                    read.await(1, SECONDS);
                } catch (InterruptedException ignored) {
                }
                return "mdid";
            }
        };
        UserManager.instance = null;
        // The thread enters getDeviceid and waits on read for up to a second while this thread
        // asks for the user. The country assertion passes only if this second caller gets a
        // completely filled user.
        new Thread(UserManager::getInstance).start();
        inside.await(5, SECONDS);
        String country = UserManager.getInstance().refreshUser().getCountry();
        read.countDown();
        assertEquals("us", country);
    }
}
