// Stand-in for the Polyv live SDK's PLVLaunchResult (com.easefun.polyv.livecommon.module.utils.result): whether a screen started.
package com.easefun.polyv.livecommon.module.utils.result;

public class PLVLaunchResult {
    private final String errorMessage;
    private final Throwable error;

    private PLVLaunchResult(String errorMessage) {
        this.errorMessage = errorMessage;
        this.error = errorMessage == null ? null : new Throwable(errorMessage);
    }

    public static PLVLaunchResult success() {
        return new PLVLaunchResult(null);
    }

    public static PLVLaunchResult error(String errorMessage) {
        return new PLVLaunchResult(errorMessage);
    }

    public boolean isSuccess() {
        return errorMessage == null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Throwable getError() {
        return error;
    }
}
