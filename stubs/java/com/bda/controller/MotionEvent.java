package com.bda.controller;

/**
 * Stand-in for the MOGA controller SDK's motion event; nothing reads its axes.
 */
public class MotionEvent
{
}
