/*
 * Robolectric tests that drive AppActivity through its lifecycle and check its static helpers.
 * They watch side effects: timestamps in the analytics shared preferences, the player's shadow
 * state, entries under the Lua bridge log tag, and values from system-service shadows. Tests that
 * need stubbed services build the activity without setup, configure the shadows, and then call
 * setup.
 */
package cc.teldevex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, until the key holds a nonzero long; an
	 * absent key reads as 0, so this returns true only once a positive value is stored.
	 */
	private static boolean waitFor(SharedPreferences prefs, String key) throws InterruptedException {
		for (int i = 0; i < 100 && prefs.getLong(key, 0) == 0; i++)
			Thread.sleep(100);
		return prefs.getLong(key, 0) > 0;
	}

	@Test
	public void launchRecordsAnalyticsSession() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		SharedPreferences prefs = controller.get().getSharedPreferences("umeng_general_config", 0);
		assertTrue(waitFor(prefs, "a_start_time"));
		// Pausing should write the end time; polling lets it arrive after this call returns.
		controller.pause();
		assertTrue(waitFor(prefs, "a_end_time"));
		// Reads the static player before recreate so the old instance can still be checked; END
		// means it was released when the first activity was torn down.
		MediaPlayer player = ReflectionHelpers.getStaticField(AppActivity.class, "mPlayer");
		controller.recreate();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void commonCallAnswersIsExpireDateOnly() {
		Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity.commonCall("isExpireDate", "", 7);
		AppActivity.commonCall("nobodyAnswers", "", 8);
		// Only the isExpireDate call reaches the bridge, as handle 7 with value true; the second
		// call logs nothing.
		assertEquals(1, ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").size());
		assertEquals("7 true", ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").get(0).msg);
	}

	@Test
	public void setNameAnswersOwnPackageForInstalledPackages() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(activity.getPackageManager()).addPackage("com.example.other");
		// Both the app's own package and another installed package yield the app's own name.
		assertEquals("cc.teldevex.main", AppActivity.setName("cc.teldevex.main"));
		assertEquals("cc.teldevex.main", AppActivity.setName("com.example.other"));
	}

	@Test
	public void localIpAddressIsWifiAddressOnlyWhenConnected() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals("0.0.0.0", AppActivity.getLocalIpAddress());
		// This controller is only built, not set up, so the network shadows below are in place
		// before the activity is created.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
		AppActivity activity = controller.get();
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
			ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.0.2.7"));
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
		controller.setup();
		assertEquals("192.0.2.7", AppActivity.getLocalIpAddress());
	}
}
