package org.libsdl.app;

import android.app.Activity;

/**
 * Stand-in for SDL's Java activity. SDL's native renderer is not rebuilt; the activity keeps
 * Android's own lifecycle, which MutekiSDLActivity extends.
 */
public class SDLActivity extends Activity
{
}
