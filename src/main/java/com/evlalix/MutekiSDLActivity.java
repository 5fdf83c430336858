/*
 * Runs an SDL game activity that, on creation, unpacks bundled resources, connects a Moga
 * controller and detects whether the device is a Fire TV or an Ouya console. Moga button presses
 * are mapped to SDL game-controller button numbers and handed to native code as SDL user events
 * through nativePushEvent. Connection and console state are kept in static flags, so the static
 * getters report whatever the most recent activity instance found. Lifecycle callbacks forward
 * pause, resume and destroy to the Moga controller.
 */
package com.evlalix;

import android.os.Build;
import android.os.Bundle;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

import org.libsdl.app.SDLActivity;

import tv.ouya.console.api.OuyaFacade;

public class MutekiSDLActivity extends SDLActivity implements ControllerListener
{
	/**
	 * Event type passed with every pushed controller event; the specific controller event goes in
	 * the code argument.
	 */
	static final int		SDL_USEREVENT = 32768;

	static final int		SDL_CONTROLLERBUTTONDOWN = 0x651;
	static final int		SDL_CONTROLLERBUTTONUP = 0x652;
	static final int		SDL_CONTROLLERAXISMOTION = 0x650;

	/**
	 * Button numbers sent as the first data value of a pushed event.
	 */
	static final int		SDL_CONTROLLER_BUTTON_A = 0;
	static final int		SDL_CONTROLLER_BUTTON_B = 1;
	static final int		SDL_CONTROLLER_BUTTON_X = 2;
	static final int		SDL_CONTROLLER_BUTTON_Y = 3;
	static final int		SDL_CONTROLLER_BUTTON_BACK = 4;
	static final int		SDL_CONTROLLER_BUTTON_GUIDE = 5;
	static final int		SDL_CONTROLLER_BUTTON_START = 6;
	static final int		SDL_CONTROLLER_BUTTON_LEFTSTICK = 7;
	static final int		SDL_CONTROLLER_BUTTON_RIGHTSTICK = 8;
	static final int		SDL_CONTROLLER_BUTTON_LEFTSHOULDER = 9;
	static final int		SDL_CONTROLLER_BUTTON_RIGHTSHOULDER = 10;
	static final int		SDL_CONTROLLER_BUTTON_DPAD_UP = 11;
	static final int		SDL_CONTROLLER_BUTTON_DPAD_DOWN = 12;
	static final int		SDL_CONTROLLER_BUTTON_DPAD_LEFT = 13;
	static final int		SDL_CONTROLLER_BUTTON_DPAD_RIGHT = 14;
	
	static final int		SDL_CONTROLLER_AXIS_LEFTX = 0;
	static final int		SDL_CONTROLLER_AXIS_LEFTY = 1;
	
	//	See if Moga controller is connected
	static boolean			s_mogaControllerConnected = false;
	//	See if running on console
	static boolean			s_isConsole = false;
	static boolean			s_isOuya = false;
	static boolean			s_isFireTV = false;

	//	Moga controller instance
	Controller				m_mogaController = null;
	//	Install resources to device
	BundleManager			m_bundleManager	= null;

	float					m_lastLeftXAxisValue = 0.0f;
	float					m_lastLeftYAxisValue = 0.0f;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Resource unpacking runs synchronously here, before controller setup and console
		// detection.
		m_bundleManager = new BundleManager(this);

		//	Initialize Moga controller
		m_mogaController = Controller.getInstance(this);
		m_mogaController.init();
		// Registers this activity for onKeyEvent, onMotionEvent and onStateEvent callbacks.
		m_mogaController.setListener(this, null);

		//	If AFT is present this is a Fire TV
		if( Build.MODEL.startsWith("AFT") )
		{
			s_isConsole = true;
			s_isFireTV = true;
		}
		else //	otherwise check if this is Ouya
		{
			// Initialized only once, so a recreated activity reuses the existing facade.
			if( !OuyaFacade.getInstance().isInitialized() )
				OuyaFacade.getInstance().init(this, "");

			s_isOuya = OuyaFacade.getInstance().isRunningOnOUYASupportedHardware();
			// A device that is neither Fire TV nor Ouya hardware is reported as not a console.
			s_isConsole = s_isOuya;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Guards against onCreate not having reached controller setup.
		if( m_mogaController != null )
			m_mogaController.exit();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if( m_mogaController != null )
			m_mogaController.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if( m_mogaController != null )
			m_mogaController.onResume();
	}

	private int translateMogaKeyCode(int a_mogaKeyCode)
	{
		// Moga keys without a mapping stay -1, which onKeyEvent treats as ignore; L1 and L2 both
		// map to the left shoulder and R1 and R2 to the right, so KEYCODE_BUTTON_L2 yields 9.
		int keyCode = -1;

		switch(a_mogaKeyCode)
		{
		case KeyEvent.KEYCODE_BUTTON_A:
			keyCode = SDL_CONTROLLER_BUTTON_A;
			break;
		case KeyEvent.KEYCODE_BUTTON_B:
			keyCode = SDL_CONTROLLER_BUTTON_B;
			break;
		case KeyEvent.KEYCODE_BUTTON_X:
			keyCode = SDL_CONTROLLER_BUTTON_X;
			break;
		case KeyEvent.KEYCODE_BUTTON_Y:
			keyCode = SDL_CONTROLLER_BUTTON_Y;
			break;
		case KeyEvent.KEYCODE_BUTTON_START:
			keyCode = SDL_CONTROLLER_BUTTON_START;
			break;
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			keyCode = SDL_CONTROLLER_BUTTON_BACK;
			break;
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_BUTTON_L2:
			keyCode = SDL_CONTROLLER_BUTTON_LEFTSHOULDER;
			break;
		case KeyEvent.KEYCODE_BUTTON_R1:
		case KeyEvent.KEYCODE_BUTTON_R2:
			keyCode = SDL_CONTROLLER_BUTTON_RIGHTSHOULDER;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			keyCode = SDL_CONTROLLER_BUTTON_DPAD_UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyCode = SDL_CONTROLLER_BUTTON_DPAD_DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyCode = SDL_CONTROLLER_BUTTON_DPAD_RIGHT;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			keyCode = SDL_CONTROLLER_BUTTON_DPAD_LEFT;
			break;
		}
		
		return keyCode;
	}

	//-------------------------------------------------------------------------
	//	ControllerListener implementation
	//-------------------------------------------------------------------------
	@Override
	public void onKeyEvent(KeyEvent a_event)
	{
		int action = a_event.getAction();
		int keyCode = a_event.getKeyCode();

		keyCode = translateMogaKeyCode(keyCode);
		if( keyCode != -1 )
		{
			// Actions other than down and up are dropped; the second data value is always 0.
			if( action == KeyEvent.ACTION_DOWN )
				nativePushEvent(SDL_USEREVENT, SDL_CONTROLLERBUTTONDOWN, keyCode, 0);
			else if( action == KeyEvent.ACTION_UP )
				nativePushEvent(SDL_USEREVENT, SDL_CONTROLLERBUTTONUP, keyCode, 0);
		}
	}

	@Override
	public void onMotionEvent(MotionEvent a_event)
	{
	}

	@Override
	public void onStateEvent(StateEvent a_event)
	{
		// Only connection changes are handled; other state events leave the flag untouched.
		if( a_event.getState() == StateEvent.STATE_CONNECTION )
		{
			int action = a_event.getAction();
			if( action == StateEvent.ACTION_CONNECTED )
			{
				System.out.println("**********************");
				System.out.println("*** MOGA CONNECTED ***");
				System.out.println("**********************");
				s_mogaControllerConnected = true;
			}
			else if( action == StateEvent.ACTION_DISCONNECTED )
			{
				System.out.println("*************************");
				System.out.println("*** MOGA DISCONNECTED ***");
				System.out.println("*************************");
				s_mogaControllerConnected = false;
			}
		}
	}

	//-------------------------------------------------------------------------
	//	Native function interface
	//-------------------------------------------------------------------------
	public static native void nativePushEvent(int a_type, int a_code, int a_data1, int a_data2);

	//-------------------------------------------------------------------------
	//	Statics
	//-------------------------------------------------------------------------
	public static boolean isConsole()
	{
		return s_isConsole;
	}

	public static boolean isOuya()
	{
		return s_isOuya;
	}

	public static boolean isFireTV()
	{
		return s_isFireTV;
	}

	public static boolean isControllerConnected()
	{
		return s_mogaControllerConnected;
	}
}
