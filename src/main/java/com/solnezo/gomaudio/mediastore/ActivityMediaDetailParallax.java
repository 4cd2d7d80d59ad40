package com.solnezo.gomaudio.mediastore;

/**
 * The album detail host: the same as ActivityMediaDetail, for the fragment that draws its album
 * art as a parallax header under the action bar.
 */
public class ActivityMediaDetailParallax extends ActivityMediaDetail {
}
