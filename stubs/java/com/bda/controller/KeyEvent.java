/*
 * An immutable value carrying one action and one key code, fixed at construction; its constants
 * equal android.view.KeyEvent's, so codes from either class can be compared directly.
 */
package com.bda.controller;

/**
 * Stand-in for the MOGA controller SDK's key event. Actions and key codes take the values of
 * android.view.KeyEvent.
 */
public class KeyEvent
{
	public static final int	ACTION_DOWN = android.view.KeyEvent.ACTION_DOWN;
	public static final int	ACTION_UP = android.view.KeyEvent.ACTION_UP;

	public static final int	KEYCODE_BUTTON_A = android.view.KeyEvent.KEYCODE_BUTTON_A;
	public static final int	KEYCODE_BUTTON_B = android.view.KeyEvent.KEYCODE_BUTTON_B;
	public static final int	KEYCODE_BUTTON_X = android.view.KeyEvent.KEYCODE_BUTTON_X;
	public static final int	KEYCODE_BUTTON_Y = android.view.KeyEvent.KEYCODE_BUTTON_Y;
	public static final int	KEYCODE_BUTTON_START = android.view.KeyEvent.KEYCODE_BUTTON_START;
	public static final int	KEYCODE_BUTTON_SELECT = android.view.KeyEvent.KEYCODE_BUTTON_SELECT;
	public static final int	KEYCODE_BUTTON_L1 = android.view.KeyEvent.KEYCODE_BUTTON_L1;
	public static final int	KEYCODE_BUTTON_L2 = android.view.KeyEvent.KEYCODE_BUTTON_L2;
	public static final int	KEYCODE_BUTTON_R1 = android.view.KeyEvent.KEYCODE_BUTTON_R1;
	public static final int	KEYCODE_BUTTON_R2 = android.view.KeyEvent.KEYCODE_BUTTON_R2;
	public static final int	KEYCODE_DPAD_UP = android.view.KeyEvent.KEYCODE_DPAD_UP;
	public static final int	KEYCODE_DPAD_DOWN = android.view.KeyEvent.KEYCODE_DPAD_DOWN;
	public static final int	KEYCODE_DPAD_LEFT = android.view.KeyEvent.KEYCODE_DPAD_LEFT;
	public static final int	KEYCODE_DPAD_RIGHT = android.view.KeyEvent.KEYCODE_DPAD_RIGHT;

	final int				m_action;
	final int				m_keyCode;

	public KeyEvent(int a_action, int a_keyCode)
	{
		m_action = a_action;
		m_keyCode = a_keyCode;
	}

	public int getAction()
	{
		return m_action;
	}

	public int getKeyCode()
	{
		return m_keyCode;
	}
}
