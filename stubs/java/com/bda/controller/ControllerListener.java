package com.bda.controller;

/**
 * Stand-in for the MOGA controller SDK's listener: receives the controller's events.
 */
public interface ControllerListener
{
	void onKeyEvent(KeyEvent a_event);

	void onMotionEvent(MotionEvent a_event);

	void onStateEvent(StateEvent a_event);
}
