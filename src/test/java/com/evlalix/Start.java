/*
 * Builds the manifest's launcher activity for the other tests and, as its own test, prints the
 * Resources.json that launch saves.
 */
package com.evlalix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches the manifest's launcher activity as Android does (create, start, resume).
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	static ActivityController<? extends Activity> launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// This is null if the manifest declares no launcher activity, which would fail on the next
		// line.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Returned in the resumed state, so callers can pause, stop or destroy it further.
		return Robolectric.buildActivity(launcher, intent).create().start().resume();
	}

	@Test
	public void start() throws Exception
	{
		Activity activity = launch().get();
		// readAllBytes throws if launch saved no list, which fails the test.
		String localResourceListPath = BundleManager.storagePath() + "/Resources.json";
		System.out.println("Saved " + localResourceListPath + ": " + new String(Files.readAllBytes(Paths.get(localResourceListPath)), "UTF-8"));
		System.out.println(activity.getClass().getName() + " resumed");
	}
}
