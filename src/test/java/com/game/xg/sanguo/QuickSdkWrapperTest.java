/*
 * Tests QuickSdkWrapper against the QuickSDK stubs. Each test starts XGAppActivity afresh, then
 * either calls the wrapper or fires a stub notifier as the channel would. Finally it reads back
 * the scripts the game was sent, parsing the JSON out of calls to
 * XG.SDKCallback.instance.<name>('<json>').
 */
package com.game.xg.sanguo;

import static com.game.xg.sanguo.XGAppActivityTest.scripts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QuickSdkWrapperTest {
    private final QuickSdkWrapper wrapper = QuickSdkWrapper.getInstance();

    @Before
    public void startGame() {
        start();
    }

    private static void start() {
        Robolectric.buildActivity(XGAppActivity.class).setup();
        // Starting the activity already sends the init answer. Clearing the log afterwards means
        // each test sees only the scripts that its own calls produced.
        ShadowLog.clear();
    }

    /** The JSON answers that reached the game's XG.SDKCallback.instance.<callback>. */
    private static List<JSONObject> answers(String callback) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        String prefix = "XG.SDKCallback.instance." + callback + "('";
        for (String script : scripts()) {
            if (script.startsWith(prefix)) {
                // The prefix removes everything up to the opening quote, and the last two
                // characters are the closing quote and parenthesis. For
                // XG.SDKCallback.instance.sdkLogoutCallback('{"code":0}') this leaves {"code":0}.
                found.add(new JSONObject(script.substring(prefix.length(), script.length() - 2)));
            }
        }
        return found;
    }

    /**
     * Builds a UserInfo as the channel would hand it to a notifier. The name is fixed so the
     * switch-account test can compare the whole answer.
     */
    private static UserInfo user(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        user.setUserName("Liu Bei");
        return user;
    }

    @Test
    public void loginAnswersTheUserAndItsToken() throws Exception {
        // sdkLogin accepts null. The stub User signs in a guest with a random uid and token, so
        // those two fields can only be checked as non-empty.
        wrapper.sdkLogin(null);
        JSONObject answer = answers("sdkLoginCallback").get(0);
        assertEquals(0, answer.getInt("code"));
        assertFalse(answer.getString("userId").isEmpty());
        assertFalse(answer.getString("token").isEmpty());
        assertEquals("guest", answer.getString("username"));

        // A later success from the channel with an empty token must not add a second
        // sdkLoginCallback answer, so the count stays at one.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user("7", ""));
        assertEquals(1, answers("sdkLoginCallback").size());
    }

    @Test
    public void cancelledOrFailedLoginAnswersMinusOneThenLogsInAgainExceptOnTwoChannels() throws Exception {
        // A cancel gives one answer of -1, and then the wrapper logs in again by itself. The
        // second answer is therefore the stub guest's code 0.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        List<JSONObject> answers = answers("sdkLoginCallback");
        assertEquals(-1, answers.get(0).getInt("code"));
        assertEquals(0, answers.get(1).getInt("code"));

        Application app = RuntimeEnvironment.getApplication();
        // For these two values of game_channel_id, a failed login is answered once with -1 and no
        // new login follows.
        for (int channel : new int[] {26071849, 10989844}) {
            // The change is made to the package info that getApplicationInfo reads. putInt stores
            // an Integer, as aapt does for a numeric value, and BaseUtils turns it into text.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("game_channel_id", channel);
            // The activity is restarted after the meta-data change. start also clears the log, so
            // the answers counted next come only from onFailed.
            start();
            QuickSDK.getInstance().getLoginNotifier().onFailed("no network", "");
            assertEquals(1, answers("sdkLoginCallback").size());
            assertEquals(-1, answers("sdkLoginCallback").get(0).getInt("code"));
        }
    }

    @Test
    public void logoutAnswersZero() throws Exception {
        // sdkLogout accepts null. The stub reports the logout success at once, so the answer is
        // already logged when sdkLogout returns.
        wrapper.sdkLogout(null);
        assertEquals(0, answers("sdkLogoutCallback").get(0).getInt("code"));
    }

    @Test
    public void switchAccountAnswersLikeALoginAndItsFailureThroughLogin() throws Exception {
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user("8", "t8"));
        JSONObject answer = answers("sdkSwitchAccountCallback").get(0);
        // Android's JSONObject keeps insertion order, so this string comparison checks the field
        // order as well as the four values.
        assertEquals("{\"code\":0,\"userId\":\"8\",\"token\":\"t8\",\"username\":\"Liu Bei\"}", answer.toString());

        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("gone", "");
        // A failed switch is reported through sdkLoginCallback with -1. It is the first login
        // answer in the log, because the successful switch wrote only to sdkSwitchAccountCallback.
        assertEquals(-1, answers("sdkLoginCallback").get(0).getInt("code"));
    }

    @Test
    public void payIsUnpaidByDefaultAndCarriesTheOrder() throws Exception {
        // The stub Payment answers unpaid by default, so the first answer is -1. The stub also
        // keeps the OrderInfo, which shows that count and amount were copied from the JSON.
        wrapper.sdkPay("{\"orderId\":\"o1\",\"count\":1,\"amount\":6}");
        assertEquals(-1, answers("sdkPayCallback").get(0).getInt("code"));
        assertEquals(1, Payment.getInstance().getLastOrder().getCount());
        assertEquals(6.0, Payment.getInstance().getLastOrder().getAmount(), 0);

        // The try/finally puts the shared Payment singleton back to unpaid even if sdkPay throws,
        // so no later call starts out answering paid.
        Payment.getInstance().setAnswerPaid(true);
        try {
            // Only orderId is given here, and the missing fields must not stop the payment.
            wrapper.sdkPay("{\"orderId\":\"o2\"}");
        } finally {
            Payment.getInstance().setAnswerPaid(false);
        }
        assertEquals(0, answers("sdkPayCallback").get(1).getInt("code"));

        // Malformed JSON produces no pay answer at all, so the count stays at the two earlier
        // answers.
        wrapper.sdkPay("{\"orderId\":");
        assertEquals(2, answers("sdkPayCallback").size());
    }

    @Test
    public void roleInfoReachesTheChannelWithItsDefaults() {
        // The empty partyRoleId and the missing server fields reach the channel as defaults:
        // serverID "0", serverName "default" and partyRoleId "0". isCreateRole arrives as the
        // create flag.
        wrapper.sdkSubmitInfo("{\"partyRoleId\":\"\",\"isCreateRole\":true}");
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("0", role.getServerID());
        assertEquals("default", role.getServerName());
        assertEquals("0", role.getPartyRoleId());
        assertTrue(User.getInstance().isCreateRole());
    }

    @Test
    public void channelExtrasNeedASupportedFunction() {
        // The stub Extend supports only the functions added here, and the stored string is that
        // function's answer. isInstallYapp is true only for a supported function whose answer is
        // "true".
        Extend.getInstance().addFunction(1, "true");
        Extend.getInstance().addFunction(2, "false");
        assertTrue(wrapper.isInstallYapp(1));
        assertFalse(wrapper.isInstallYapp(2));
        assertFalse(wrapper.isInstallYapp(3));

        // Function 4 is supported with an empty answer, and function 5 is not supported. OpenYapp
        // passes the params string on as a single argument, which the stub records only for
        // function 4.
        Extend.getInstance().addFunction(4, "");
        wrapper.OpenYapp(4, "{\"page\":\"home\"}");
        wrapper.OpenYapp(5, "{\"page\":\"home\"}");
        assertArrayEquals(new Object[] {"{\"page\":\"home\"}"}, Extend.getInstance().getParams(4));
        assertNull(Extend.getInstance().getParams(5));
    }

    @Test
    public void quotesAndLineBreaksArriveEscaped() {
        // The failure message contains a quote and a line break and is sent as it is, without JSON
        // around it. Both characters arrive escaped, so the single-quoted JavaScript string
        // literal stays intact.
        QuickSDK.getInstance().getInitNotifier().onFailed("it's\nbroken", "");
        assertEquals(List.of("XG.SDKCallback.instance.sdkInitCallback('it\\'s\\nbroken')"), scripts());
    }
}
