package com.elririo.main.zxing.camera;

/**
 * Stand-in for the camera and the QR decoder (a device): instead of a picture it hands over the
 * code given by the system property "camera.code", or null when none is set.
 */
public final class CameraManager {

    private CameraManager() {
    }

    public static String scan() {
        return System.getProperty("camera.code");
    }
}
