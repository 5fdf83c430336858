package com.evlalix;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native library under Robolectric: takes the events that
 * MutekiSDLActivity pushes to native code, records each as {type, code, data1, data2} and prints
 * it.
 */
@Implements(MutekiSDLActivity.class)
public class ShadowMutekiSDLActivity extends ShadowActivity
{
	public static final List<int[]>	s_events = new ArrayList<int[]>();

	@Implementation
	public static void nativePushEvent(int a_type, int a_code, int a_data1, int a_data2)
	{
		s_events.add(new int[] { a_type, a_code, a_data1, a_data2 });
		System.out.println("nativePushEvent(" + a_type + ", 0x" + Integer.toHexString(a_code) + ", " + a_data1 + ", " + a_data2 + ")");
	}
}
