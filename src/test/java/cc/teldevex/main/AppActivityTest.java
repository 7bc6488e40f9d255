package cc.teldevex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.List;

import org.cocos2dx.lib.filter.FilterMgr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private static boolean waitFor(SharedPreferences prefs, String key) throws InterruptedException {
		for (int i = 0; i < 100 && prefs.getLong(key, 0) == 0; i++) {
			Thread.sleep(100);
		}
		return prefs.getLong(key, 0) > 0;
	}

	@Test
	public void launchRecordsAnalyticsSession() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		SharedPreferences prefs = controller.get().getSharedPreferences("umeng_general_config", 0);
		assertTrue(waitFor(prefs, "a_start_time"));
		controller.pause();
		assertTrue(waitFor(prefs, "a_end_time"));
	}

	@Test
	public void commonCallAnswersIsExpireDateOnly() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		AppActivity.commonCall("isExpireDate", "", 7);
		AppActivity.commonCall("nobodyAnswers", "", 8);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
		assertEquals(1, logs.size());
		assertEquals("7 true", logs.get(0).msg);
		assertFalse(FilterMgr.getInstance(activity).commonCall("isExpireDate", "", 7));
		assertTrue(FilterMgr.getInstance(activity).commonCall("nobodyAnswers", "", 8));
	}

	@Test
	public void setNameAnswersOwnPackageForInstalledPackages() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(activity.getPackageManager()).installPackage(other);
		assertEquals("cc.teldevex.main", AppActivity.setName("cc.teldevex.main"));
		assertEquals("cc.teldevex.main", AppActivity.setName("com.example.other"));
	}
}
