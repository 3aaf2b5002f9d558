package com.mobile.auth.gatewayauth.model;

/**
 * Stand-in for the sign-in SDK's record of one step of a request, as logged.
 */
public class RequestRecord {
    private final long startTime = System.currentTimeMillis();
    private long endTime;
    private boolean success;
    private String failRet;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFailRet() {
        return failRet;
    }

    public void setFailRet(String failRet) {
        this.failRet = failRet;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "success=" + success + ", failRet=" + failRet + ", " + (endTime - startTime) + " ms";
    }
}
