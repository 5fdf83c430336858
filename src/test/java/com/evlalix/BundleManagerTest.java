/*
 * Checks BundleManager through a full launch of the launcher activity. Each test calls
 * Start.launch(), so the first install into files/Bundle has already run before any assertion.
 * Later steps then edit what that launch left behind, capture printed output, or compare the paths
 * handed to native code.
 */
package com.evlalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs on the test assets, which aapt packages before the shipped ones: version 2.0, listing a
 * top-level file, a nested one and a missing one under the target Bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleManagerTest
{
	@Test
	public void launchInstallsListedFilesUnderTheirLastComponentAndRetriesMissingOnes() throws Exception
	{
		Activity activity = Start.launch().get();
		File bundle = new File(activity.getFilesDir(), "Bundle");

		assertEquals("readme\n", new String(Files.readAllBytes(new File(bundle, "Readme.txt").toPath()), "UTF-8"));
		// The asset data/maps/map1.txt lands flat in Bundle, under its last path component only.
		assertEquals("map one\n", new String(Files.readAllBytes(new File(bundle, "map1.txt").toPath()), "UTF-8"));
		assertFalse(new File(bundle, "Missing.txt").exists());
		// A missing listed file keeps the local version at 0.0 rather than 2.0, so the next start
		// copies again.
		assertEquals("0.0", ((MutekiSDLActivity)activity).m_bundleManager.localVersion());
	}

	@Test
	public void equalVersionsCopyNothing() throws Exception
	{
		Activity activity = Start.launch().get();
		File readme = new File(activity.getFilesDir(), "Bundle/Readme.txt");
		// Delete succeeds only if the launch installed the file, so its absence afterwards proves
		// no copy ran.
		assertTrue(readme.delete());
		// The local version now equals the assets' 2.0.
		Files.write(new File(activity.getFilesDir(), "Resources.json").toPath(), "{\"version\":\"2.0\"}".getBytes("UTF-8"));

		new BundleManager(activity);

		assertFalse(readme.exists());
	}

	@Test
	public void displayFilesPrintsEachAssetBelowThePath() throws Exception
	{
		Activity activity = Start.launch().get();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			((MutekiSDLActivity)activity).m_bundleManager.displayFiles("data");
		}
		finally
		{
			// Restored in finally, so later tests print normally even if displayFiles throws.
			System.setOut(out);
		}

		assertTrue(printed.toString().contains("File: data/maps/map1.txt\n"));
	}

	@Test
	public void pathsForTheNativeEngine() throws Exception
	{
		Activity activity = Start.launch().get();
		String files = activity.getFilesDir().getAbsolutePath();

		assertEquals(files, BundleManager.storagePath());
		assertEquals(files + "/Bundle", BundleManager.bundlePath());
		assertEquals("/data/data/com.evlalix.DragonFantasy", BundleManager.assetsPath());
	}
}
