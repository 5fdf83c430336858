/*
 * Names the game's activity; all behaviour comes from MutekiSDLActivity.
 */
package com.evlalix.DragonFantasy;

import com.evlalix.MutekiSDLActivity;

public class DragonFantasySDLActivity extends MutekiSDLActivity {}
