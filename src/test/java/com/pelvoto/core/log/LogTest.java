/*
 * Checks the logging helpers under Robolectric, with ShadowLog capturing what reaches
 * android.util.Log. LogUtils writes only when logging is switched on, the tag is enabled and the
 * priority reaches the set level. LogPreview shows logged lines in a window once the switch file
 * exists. LogRecorder makes a dated folder and deletes older dated folders on init. LogUtils and
 * LogPreview keep their settings in statics, so tearDown resets them after every test.
 */
package com.pelvoto.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** LogUtils' filters, LogPreview's window, LogRecorder's day folders. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

	@After
	public void tearDown() {
		// The level and the enabled tags are static, so each test starts again at VERBOSE with "t"
		// and "other" off.
		LogUtils.setLogLevel(Log.VERBOSE);
		LogUtils.disEnableTag("t", "other");
		// Dropping the preview singleton makes the next test build a new window for its own
		// Application instead of reusing one tied to the earlier one.
		LogPreview.instance = null;
	}

	/**
	 * Only the message texts, in logging order, so a whole sequence can be compared as one string.
	 */
	private static List<String> messages(String tag) {
		List<String> list = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			list.add(item.msg);
		return list;
	}

	@Test
	public void logsOnlyEnabledTagsAtOrAboveTheLevel() {
		// Switched off: "switched off" is dropped even though "t" is enabled on the next line.
		LogUtils.setEnable(false);
		LogUtils.enableTag("t");
		LogUtils.i("t", "switched off");
		LogUtils.setEnable(true);
		// At INFO, i and e pass and v is filtered; "other" was never enabled, so it prints nothing
		// at any level.
		LogUtils.setLogLevel(Log.INFO);
		LogUtils.i("t", "info");
		LogUtils.v("t", "verbose");
		LogUtils.e("t", "error");
		LogUtils.i("other", "not enabled");
		// Lowering the level to DEBUG lets d through; after disEnableTag even an INFO line on "t"
		// is dropped.
		LogUtils.setLogLevel(Log.DEBUG);
		LogUtils.d("t", "debug");
		LogUtils.disEnableTag("t");
		LogUtils.i("t", "disabled again");

		assertEquals("[info, error, debug]", messages("t").toString());
		// The third captured item is the d call, so its priority must arrive as Log.DEBUG.
		assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("t").get(2).type);
		assertTrue(messages("other").isEmpty());
	}

	@Test
	public void previewShowsLinesOnceItsFileExists() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LogUtils.setEnable(true);
		LogUtils.enableTag("t");
		// The switch file does not exist yet, so "before" must not appear in the preview.
		File flag = new File(app.getFilesDir(), "log_show");
		LogUtils.setShowSwitch(app, flag.getPath());
		LogUtils.i("t", "before");
		assertTrue(flag.createNewFile());
		// setShowSwitch is called again after the file is created; the assertion below shows the
		// preview then picks up later lines.
		LogUtils.setShowSwitch(app, flag.getPath());
		LogUtils.i("t", "line 1");
		LogUtils.i("t", "line 2");
		// The preview text is updated through posts to the main looper, so it must run before the
		// window is read.
		shadowOf(Looper.getMainLooper()).idle();

		String shown = null;
		// Finds the preview among all views added to the WindowManager by looking for a TextView
		// that holds the logged text.
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View view : wm.getViews()) {
			if (view instanceof TextView && ((TextView) view).getText().toString().contains("line 1"))
				shown = ((TextView) view).getText().toString();
		}
		// Lines are joined with newlines, oldest first, and "before" is absent.
		assertEquals("line 1\nline 2", shown);
	}

	@Test
	public void recorderMakesTodaysFolderAndDropsExpiredOnes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// getInstance already creates today's folder as autoLog/<app folder>/yyyy-MM-dd.
		LogRecorder recorder = LogRecorder.getInstance(app);
		File today = new File(recorder.logDirOfDay);
		assertTrue(today.isDirectory());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today.getName());
		assertEquals("com_valdetra_rightcamera", today.getParentFile().getName());
		assertEquals("autoLog", today.getParentFile().getParentFile().getName());

		// A dated folder that is not today, holding a log file, and a folder whose name is not a
		// date.
		File old = new File(today.getParentFile(), "2000-01-01");
		assertTrue(old.mkdirs());
		assertTrue(new File(old, "2000-01-01-10-00-00.log").createNewFile());
		File other = new File(today.getParentFile(), "notes");
		assertTrue(other.mkdirs());
		// Today's folder exists now, so this init cleans up.
		recorder.init(app);
		// Init deletes the old dated folder together with its file but keeps the folder named
		// "notes" and today's folder.
		assertFalse(old.exists());
		assertTrue(other.isDirectory());
		assertTrue(today.isDirectory());

		// switched on twice before a stop: the thread already recording goes on
		recorder.start();
		recorder.start();
		// Only completion is checked: two starts and then one stop must not throw.
		recorder.stop();
	}
}
