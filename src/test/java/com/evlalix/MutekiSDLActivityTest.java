/*
 * Drives the launched game activity and checks what reaches native code, the MOGA controller and
 * the static console flags. ShadowMutekiSDLActivity catches native pushes in its static s_events
 * list, so each test reads that list to see which events a MOGA key produced. Static state
 * outlives each launch, so resetStatics clears it before every test.
 */
package com.evlalix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bda.controller.Controller;
import com.bda.controller.KeyEvent;
import com.bda.controller.StateEvent;
import com.evlalix.DragonFantasy.DragonFantasySDLActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MutekiSDLActivityTest
{
	/** Records the lifecycle calls that reach the MOGA controller. */
	static class RecordingController extends Controller
	{
		final List<String>	m_calls = new ArrayList<String>();

		RecordingController()
		{
			// The stub constructor ignores its context, so null is enough here.
			super(null);
		}

		@Override
		public void onPause()
		{
			m_calls.add("onPause");
		}

		@Override
		public void onResume()
		{
			m_calls.add("onResume");
		}

		@Override
		public void exit()
		{
			m_calls.add("exit");
		}
	}

	@Before
	public void resetStatics()
	{
		MutekiSDLActivity.s_isConsole = false;
		MutekiSDLActivity.s_isOuya = false;
		MutekiSDLActivity.s_isFireTV = false;
		ShadowMutekiSDLActivity.s_events.clear();
	}

	@Test
	public void launchCreatesTheGameActivityWithBundleAndController() throws Exception
	{
		Activity activity = Start.launch().get();

		assertTrue(activity instanceof DragonFantasySDLActivity);
		assertTrue(((MutekiSDLActivity)activity).m_mogaController != null);
		// The bundle copy runs during launch, so its file exists without any extra call.
		assertTrue(new File(BundleManager.bundlePath(), "Readme.txt").exists());
	}

	@Test
	public void mogaButtonReachesNativeEngineAsSdlControllerEvent() throws Exception
	{
		MutekiSDLActivity activity = (MutekiSDLActivity)Start.launch().get();

		activity.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		activity.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));

		assertEquals(2, ShadowMutekiSDLActivity.s_events.size());
		// Down and up push the same first field and data but codes 0x651 and 0x652, and button A
		// carries 0 as data1.
		assertArrayEquals(new int[] { 32768, 0x651, 0, 0 }, ShadowMutekiSDLActivity.s_events.get(0));
		assertArrayEquals(new int[] { 32768, 0x652, 0, 0 }, ShadowMutekiSDLActivity.s_events.get(1));
	}

	@Test
	public void triggersShareShoulderButtonsAndUnmappedKeysOrOtherActionsPushNothing() throws Exception
	{
		MutekiSDLActivity activity = (MutekiSDLActivity)Start.launch().get();

		activity.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1));
		activity.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2));
		// THUMBL is not among the MOGA stub's key codes, and ACTION_MULTIPLE is neither down nor
		// up, so the test expects these two events to push nothing.
		activity.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BUTTON_THUMBL));
		activity.onKeyEvent(new KeyEvent(android.view.KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_BUTTON_B));

		assertEquals(2, ShadowMutekiSDLActivity.s_events.size());
		// L1 and L2 both map to the left shoulder, so four key events yield two pushes.
		assertEquals(MutekiSDLActivity.SDL_CONTROLLER_BUTTON_LEFTSHOULDER, ShadowMutekiSDLActivity.s_events.get(0)[2]);
		assertEquals(MutekiSDLActivity.SDL_CONTROLLER_BUTTON_LEFTSHOULDER, ShadowMutekiSDLActivity.s_events.get(1)[2]);
	}

	@Test
	public void connectionStateEventsSetIsControllerConnected() throws Exception
	{
		MutekiSDLActivity activity = (MutekiSDLActivity)Start.launch().get();

		activity.onStateEvent(new StateEvent(StateEvent.STATE_CONNECTION, StateEvent.ACTION_CONNECTED));
		assertTrue(MutekiSDLActivity.isControllerConnected());

		// Disconnect must clear what connect set, so the flag follows the latest state event.
		activity.onStateEvent(new StateEvent(StateEvent.STATE_CONNECTION, StateEvent.ACTION_DISCONNECTED));
		assertFalse(MutekiSDLActivity.isControllerConnected());
	}

	@Test
	public void consoleDetectionTellsFireTvOuyaAndNeither() throws Exception
	{
		ShadowBuild.setModel("AFTM");
		Start.launch();
		// Model AFTM alone must count as a Fire TV console.
		assertTrue(MutekiSDLActivity.isConsole() && MutekiSDLActivity.isFireTV() && !MutekiSDLActivity.isOuya());

		// The flags are static and would still hold the previous launch's answer, so each case
		// clears them first.
		resetStatics();
		ShadowBuild.setModel("OUYA Console");
		ShadowBuild.setManufacturer("OUYA");
		Start.launch();
		assertTrue(MutekiSDLActivity.isConsole() && MutekiSDLActivity.isOuya() && !MutekiSDLActivity.isFireTV());

		resetStatics();
		ShadowBuild.setModel("Pixel");
		// The manufacturer must be reset too, or OUYA from the step before would still be in
		// effect.
		ShadowBuild.setManufacturer("Google");
		Start.launch();
		assertFalse(MutekiSDLActivity.isConsole() || MutekiSDLActivity.isOuya() || MutekiSDLActivity.isFireTV());
	}

	@Test
	public void lifecycleReachesTheMogaController() throws Exception
	{
		ActivityController<? extends Activity> launched = Start.launch();
		// Swapped in after launch, so the launch's own resume is not recorded.
		RecordingController controller = new RecordingController();
		((MutekiSDLActivity)launched.get()).m_mogaController = controller;

		launched.pause().resume().pause().stop().destroy();

		// stop records nothing, and destroy ends in exit.
		assertEquals(Arrays.asList("onPause", "onResume", "onPause", "exit"), controller.m_calls);
	}
}
