/*
 * Tests MyUi's skin lookup. The first test builds a skin zip in memory holding a string table, a
 * page layout and a 7x3 PNG, and writes it to the path MyUi reports in mStrPathZip. It then checks
 * that a page load, a string and a drawable come from the zip while names the zip lacks fall back
 * to the app's resources. Deleting the file, clearing Zip4jUtilFunc's zip map and building a new
 * MyUi sends the checked lookups back to res. The second test serves the zip from inside a
 * generated APK instead, through a ContextWrapper whose getAssets returns that APK's AssetManager.
 */
package com.pelvoto.core.frame.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JPage;
import com.valdetra.rightcamera.data.FinalAvCtrl;

import net.lingala.zip4j.io.ZipReaderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** A skin zip at the skin path gives MyUi its layouts, drawables and strings; res gives the rest. */
@RunWith(RobolectricTestRunner.class)
public class SkinZipTest {

	@Test
	public void skinZipOverridesLayoutDrawableAndStringElseRes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A fully transparent 7x3 image: only its size is checked by the drawable assertions
		// below.
		ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_ARGB), "png", png);
		String layout = "<page><item type=\"text\" id=\"Av_Txt_Tip\" string=\"str_user\"/>"
				+ "<item type=\"button\" id=\"Av_Set_Img\" drawable=\"set_img\"/></page>";
		// Entries go in as groups of three: name, content, flag. The string name, the raw/av
		// layout and drawable/set_img match what the page and the lookups below ask for.
		byte[] skin = ZipReaderTest.zip(
				"values/strings.xml", "<resources><string name=\"str_user\">Skin user</string></resources>", true,
				"raw/av.xml", layout, false,
				"drawable/set_img.png", png.toByteArray(), false);

		// Built before the file exists, so mStrPathZip gives the place to write it. The assertions
		// below pass only if the zip is read after construction.
		MyUi ui = new MyUi(app, null, null, FinalAvCtrl.class);
		File file = new File(ui.mStrPathZip);
		// Creates any missing parent folders so the write does not fail in a fresh test directory.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), skin);

		// Maps page id 140001 to the name av, which the skin holds as raw/av.xml.
		ui.mMapPage.put(140001, "av");
		JPage page = ui.loadPage(true, 140001);
		// The skin layout declares exactly two items. Two children show it came from the zip and
		// not from res, whose av layout contains Av_CameraTexture.
		assertEquals(2, page.getChildCount());
		assertEquals("Skin user", ((TextView) page.findViewById(FinalAvCtrl.Av_Txt_Tip)).getText().toString());
		Drawable d = ui.getDrawableFromPath("set_img", null, null);
		assertEquals(7, d.getIntrinsicWidth());
		assertEquals(3, d.getIntrinsicHeight());

		// what the skin lacks comes from res
		assertEquals("Detecting signal…", ui.getString("str_signal_detect"));
		// bg is absent from the skin, so its 16-px width comes from the app's own drawable.
		assertEquals(16, ui.getDrawableFromPath("bg", null, null).getIntrinsicWidth());

		// without the skin, all comes from res
		assertTrue(file.delete());
		// Empties Zip4jUtilFunc's static map of zip files so the next MyUi starts without the one
		// built above.
		Zip4jUtilFunc.mHashMapZipFile.clear();
		ui = new MyUi(app, null, null, FinalAvCtrl.class);
		assertEquals("User", ui.getString("str_user"));
		// The res set_img is 120 px wide, against the skin's 7.
		assertEquals(120, ui.getDrawableFromPath("set_img", null, null).getIntrinsicWidth());
		assertTrue(ui.getRaw("av").contains("Av_CameraTexture"));
	}

	@Test
	public void aSkinInTheSharedAssetFolderServesWhenTheNamedFolderLacksIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		byte[] skin = ZipReaderTest.zip(
				"values/strings.xml", "<resources><string name=\"str_user\">Skin user</string></resources>", true);
		// assets as an APK holds them: core_ogg/skin.zip, and no core_ogg/day/
		File apk = new File(app.getFilesDir(), "assets.apk");
		// The APK is itself a zip, with the skin stored under assets/core_ogg/skin.zip.
		Files.write(apk.toPath(), ZipReaderTest.zip("assets/core_ogg/skin.zip", skin, true));
		final AssetManager assets = new AssetManager();
		// addAssetPath returns 0 on failure, so a nonzero cookie shows the APK was taken.
		assertTrue(assets.addAssetPath(apk.getPath()) != 0);
		Context context = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};

		// Names a day folder that the APK does not hold, so only the core_ogg/skin.zip entry can
		// supply str_user.
		MyApplication.mStrFolderAsset = "day";
		MyUi ui = new MyUi(context, null, null, FinalAvCtrl.class);
		assertEquals("Skin user", ui.getString("str_user"));
	}
}
