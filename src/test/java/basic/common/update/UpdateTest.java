/*
 * Drives the app's update check end to end: the local server is told which version to offer,
 * ApkCheckUpdateAndInstallHander is called, and the activity it starts is built so its dialog can
 * be read and clicked. Intents posted on the default EventBus are collected by onEvent, and
 * event() waits for one with a given action. Each test starts online with this object registered.
 * tearDown unregisters it and puts the server back to offering version code 1, "1.0", so no test
 * inherits an offer. From the forced case and the download size check, offer takes the version
 * code, the name, a force flag and the package size.
 */
package basic.common.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import basic.common.setting.SettingManager;
import basic.common.widget.application.LXApplication;

import com.lanterel.instantgame.AppProperties;
import com.lanterel.instantgame.R;
import com.lanterel.instantgame.TestSupport;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Action of the Intent the update code posts when a check ends without starting the offer
	 * screen. The test sees it both after a suppressed automatic check and when no newer version
	 * exists.
	 */
	static final String CLEAR = "com.lianxi.action.clear.update.client.office";
	/**
	 * Copy-on-write, so event() can stream over the list while a posting thread may be adding to
	 * it.
	 */
	final List<Intent> events = new CopyOnWriteArrayList<>();
	Application app;
	/**
	 * Kept as a field because the waitFor lambdas assign it, and a captured local would have to be
	 * effectively final.
	 */
	Intent started;

	@Subscribe
	public void onEvent(Intent i) { events.add(i); }

	@Before
	public void setUp() { app = RuntimeEnvironment.getApplication(); TestSupport.setOnline(true); EventBus.getDefault().register(this); }

	@After
	public void tearDown() throws Exception {
		EventBus.getDefault().unregister(this);
		TestSupport.server().offer(1, "1.0", 0, 1024);
	}

	/**
	 * Waits until any collected Intent has the action, then returns the most recent one, since
	 * reduce keeps the last match. After the 10 s limit the assertion fails the test.
	 */
	Intent event(String action) throws Exception {
		assertTrue(TestSupport.waitFor(() -> events.stream().anyMatch(e -> action.equals(e.getAction()))));
		return events.stream().filter(e -> action.equals(e.getAction())).reduce((a, b) -> b).get();
	}

	/**
	 * Passes auto through to checkUpdate and waits for the started activity.
	 * getNextStartedActivity consumes that Intent, and the caller needs it to build UpdateAct.
	 */
	Intent check(boolean auto) throws Exception {
		ApkCheckUpdateAndInstallHander.getInstance(app).checkUpdate(auto);
		assertTrue(TestSupport.waitFor(() -> (started = shadowOf(app).getNextStartedActivity()) != null));
		return started;
	}

	static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

	@Test
	public void updateOffered() throws Exception {
		TestSupport.server().offer(2, "1.1", 0, 2048);
		// setup() runs create, start and resume, which is what puts the offer dialog on screen for
		// getLatestDialog.
		UpdateAct act = Robolectric.buildActivity(UpdateAct.class, check(true)).setup().get();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("1. Faster start-up\n2. Bug fixes", text(d, R.id.content));
		assertEquals("立即更新", text(d, R.id.button1));
		assertEquals("忽略", text(d, R.id.button2));
		// button2 is the ignore button. Clicking it finishes the screen and stores
		// CHECK_UPDATA_TIME, which the next automatic check reads.
		d.findViewById(R.id.button2).performClick();
		assertTrue(act.isFinishing());
		assertTrue(SettingManager.getInstance(app, 1).getLongProperty("CHECK_UPDATA_TIME") > 0);
		// 一天内自动检查不再提示
		ApkCheckUpdateAndInstallHander.getInstance(app).checkUpdate(true);
		event(CLEAR);
		// A suppressed check starts nothing, so there is no Intent to consume.
		assertNull(shadowOf(app).getNextStartedActivity());
		// 强制更新：无忽略按钮，点更新后对话框仍在
		TestSupport.server().offer(2, "1.1", 1, 2048);
		// check(false) is a manual check, and it still shows the offer despite the stored ignore
		// time.
		act = Robolectric.buildActivity(UpdateAct.class, check(false)).setup().get();
		d = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, d.findViewById(R.id.button2).getVisibility());
		d.findViewById(R.id.button1).performClick();
		// Clicking update posts the upgrade Intent with the LXVersion attached. Its force value 1
		// comes from the third offer argument.
		assertEquals(1, ((LXVersion) event("com.lianxi.action.upgrade.client").getSerializableExtra("LXVersion")).getForce());
		assertTrue(d.isShowing() && !act.isFinishing());
		// 没有新版本
		TestSupport.server().offer(1, "1.0", 0, 1024);
		// Cleared so that event(CLEAR) cannot be satisfied by the CLEAR collected earlier in this
		// test.
		events.clear();
		ApkCheckUpdateAndInstallHander.getInstance(app).checkUpdate(false);
		event(CLEAR);
	}

	@Test
	public void downloadAndInstall() throws Exception {
		TestSupport.server().offer(2, "1.1", 0, 20000);
		// Builds the progress screen directly with 40 as its starting value; while shown, it
		// raises the application's progress flag.
		ActivityController<UpdateDownLoadProgressAct> c = Robolectric.buildActivity(UpdateDownLoadProgressAct.class,
				new Intent(app, UpdateDownLoadProgressAct.class).putExtra("downProgress", 40)).setup();
		assertEquals("40%", ((TextView) c.get().findViewById(R.id.down_progress_text)).getText().toString());
		assertTrue(LXApplication.getInstance().isShowDownProgres());
		// Points the download at the server's app/download path, where the 20000-byte package
		// offered above is served.
		ApkCheckUpdateAndInstallHander.getInstance(app).downLoadAndInstallAPK(new LXVersion(new JSONObject()
				.put("versionCode", 2).put("url", AppProperties.getInstance().getServerUrl() + "app/download")));
		// The install Intent is ACTION_VIEW on the saved file with the APK MIME type, and the file
		// length must equal the offered size.
		assertTrue(TestSupport.waitFor(() -> (started = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertEquals(20000, new File(started.getData().getPath()).length());
		// The last progress broadcast carries 100, and by then the progress screen has finished
		// itself.
		assertEquals(100, event("com.topeffects.playgame.down.load.progress").getIntExtra("downProgress", 0));
		assertTrue(c.get().isFinishing());
		// Only destroying the screen clears the flag; finishing alone is not checked to do so.
		c.destroy();
		assertFalse(LXApplication.getInstance().isShowDownProgres());
	}
}
