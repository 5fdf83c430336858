package tv.ouya.console.api;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the OUYA console SDK's facade: a singleton that remembers its initialisation and
 * tells OUYA hardware by the device's manufacturer.
 */
public class OuyaFacade
{
	static final OuyaFacade	s_instance = new OuyaFacade();

	boolean					m_initialized = false;

	public static OuyaFacade getInstance()
	{
		return s_instance;
	}

	public void init(Context a_context, String a_developerId)
	{
		m_initialized = true;
	}

	public boolean isInitialized()
	{
		return m_initialized;
	}

	public boolean isRunningOnOUYASupportedHardware()
	{
		return "OUYA".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
