/*
 * Holds one lazily created shared instance, handed out by getInstance; the class keeps no state.
 */
package com.ZalreTec.SplitCameraPhotoMirror.utility;

public class AppUtilityMethods {

    private static AppUtilityMethods instance;

    public static AppUtilityMethods getInstance() {
        if (instance == null) {
            instance = new AppUtilityMethods();
        }
        return instance;
    }
}
