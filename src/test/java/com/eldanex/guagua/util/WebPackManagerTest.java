/*
 * Checks the web pack update. A version in the start-up answer decides whether a zip is downloaded
 * on a background thread, unzipped under WWW, and used in place of the bundled pages. freshInstall
 * resets the static state WebPackManager keeps between tests in one process: the last check time,
 * set through reflection, the unzipped folder, and the loaded version. Each test therefore sees a
 * first start. The unzip test calls ZipExtractor directly on a zip written into a temporary
 * folder.
 */
package com.eldanex.guagua.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldanex.guagua.ui.home.SplashActivity;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.stubs.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPackManagerTest {
	/**
	 * The app's private folder where packs are unzipped; it is emptied before each test.
	 */
	private static final File WWW = new File("/data/data/com.eldanex.guagua/guagua/www");

	@Before
	public void freshInstall() throws Exception {
		// each start of the app is a new process: no screen open, no update checked yet, no pack unzipped
		ActivityStack.activities.clear();
		// lastCheckTime is private and static, so it is reached by reflection and set to zero, as
		// in a new process.
		Field last = WebPackManager.class.getDeclaredField("lastCheckTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		deleteAll(WWW);
		// Runs after the delete, so the version it loads matches the emptied folder.
		WebPackManager.loadWebVersion(com.eldanex.guagua.GuaGuaApplication.getInstance2());
	}

	/**
	 * Works depth-first, removing children before their folder, since File.delete fails on a
	 * non-empty folder; a missing file gives null from listFiles and is just passed over.
	 */
	private static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteAll(c);
		f.delete();
	}

	/** the start-up's init answer names a newer pack: it is downloaded, unzipped and its message page is used */
	@Test
	public void aNewerPackIsDownloadedAndUsed() throws Exception {
		BackendServer.start();
		Robolectric.buildActivity(SplashActivity.class).setup();
		File message = new File(WWW, "static/message.html");
		// Polls up to 500 rounds of 20 ms, about 10 s, running main-looper tasks each round, until
		// updateThread is null and the page file exists.
		for (int i = 0; i < 500 && (WebPackManager.updateThread != null || !message.exists()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(new String(Files.readAllBytes(message.toPath()), "UTF-8").contains("消息中心"));
		// With the pack present, getWebPath points at the unzipped message page as a file URL.
		assertEquals("file://" + message.getPath(), WebPackManager.getWebPath());
		// The downloaded version is stored locally and reads back as 3.
		assertEquals(3, WebPackManager.readLocalVersion(com.eldanex.guagua.GuaGuaApplication.getInstance2()));
	}

	/** an answer that is not newer, or has no address, changes nothing and starts no download */
	@Test
	public void anOlderOrAddresslessPackIsIgnored() {
		int version = WebPackManager.webVersion;
		// The same version with an address is not newer, and a newer version without an address is
		// ignored too, so webVersion keeps its value.
		WebPackManager.saveWebVersion(version, "http://webpack.example/static/web_pack/9.zip", "");
		WebPackManager.saveWebVersion(version + 5, null, "");
		assertEquals(version, WebPackManager.webVersion);
		// With nothing new saved, a check starts no update thread.
		WebPackManager.checkWebUpdate();
		assertNull(WebPackManager.updateThread);
	}

	/** entries that would land outside the target folder are skipped, the others written */
	@Test
	public void unzipKeepsEntriesInsideTheTarget() throws Exception {
		File dir = Files.createTempDirectory("g7zip").toFile();
		File zip = new File(dir, "p.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// "../" resolves to dir itself, next to out, which is where the check below looks.
			out.putNextEntry(new ZipEntry("../outside.txt"));
			out.write("x".getBytes());
			out.putNextEntry(new ZipEntry("static/in.txt"));
			out.write("in".getBytes());
		}
		new ZipExtractor(16).unzip(zip.getPath(), dir.getPath() + "/out");
		assertEquals("in", new String(Files.readAllBytes(new File(dir, "out/static/in.txt").toPath())));
		assertFalse(new File(dir, "outside.txt").exists());
	}
}
