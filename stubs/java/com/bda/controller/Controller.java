package com.bda.controller;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the MOGA controller SDK's Controller. No controller device or MOGA service is
 * here, so it binds to nothing and delivers no events of its own.
 */
public class Controller
{
	protected Controller(Context a_context)
	{
	}

	public static Controller getInstance(Context a_context)
	{
		return new Controller(a_context);
	}

	public void init()
	{
	}

	public void setListener(ControllerListener a_listener, Handler a_handler)
	{
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void exit()
	{
	}
}
