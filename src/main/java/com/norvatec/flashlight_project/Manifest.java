/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.norvatec.flashlight_project;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.norvatec.flashlight_project.permission.C2D_MESSAGE";
    }
}
