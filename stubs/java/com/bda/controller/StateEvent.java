package com.bda.controller;

/**
 * Stand-in for the MOGA controller SDK's state event: which state changed and how.
 */
public class StateEvent
{
	public static final int	STATE_CONNECTION = 1;

	public static final int	ACTION_DISCONNECTED = 0;
	public static final int	ACTION_CONNECTED = 1;

	final int				m_state;
	final int				m_action;

	public StateEvent(int a_state, int a_action)
	{
		m_state = a_state;
		m_action = a_action;
	}

	public int getState()
	{
		return m_state;
	}

	public int getAction()
	{
		return m_action;
	}
}
