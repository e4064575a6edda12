package com.ixnetec.sdk.entity;

import app.guard.ReportBase;

/**
 * A crash report (CrashHandler -> CrashService -> Tracker.uploadCrash).
 */
public class RequestCrashBean extends ReportBase {
    public String crashTime;
    public String userSteps;
    public String stackTrace;
    public String errorMessage;
    public String logcat;
    public String exceptionName;
}
