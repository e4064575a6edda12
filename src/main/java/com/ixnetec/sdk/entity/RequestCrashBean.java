package com.ixnetec.sdk.entity;

import java.util.List;

import app.guard.ReportBase;

/**
 * A crash report (CrashHandler -> CrashService -> Tracker.uploadCrash).
 */
public class RequestCrashBean extends ReportBase {
    public String crashTime;
    public List<UserStep> userSteps;
    public String stackTrace;
    public String errorMessage;
    public String logcat;
    public String exceptionName;
}
