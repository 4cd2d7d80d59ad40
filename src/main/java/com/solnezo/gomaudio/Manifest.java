/*
 * Holds the permission string that ActivityUPlusBoxLoginInfo requires of senders when it registers
 * its session receiver.
 */
package com.solnezo.gomaudio;

public final class Manifest {
    public static final class permission {
		public static final String C2D_MESSAGE = "com.solnezo.gomaudio.permission.C2D_MESSAGE";
    }
}
