/*
 * Application subclass that sets up ACRA crash reporting when the process starts. The annotation
 * chooses the report fields, filters logcat by process id and allows up to three send retries.
 * onCreate then initialises ACRA and installs an HTTP report sender built for the release build
 * type.
 */
package com.banking.crash;

import android.app.Application;

import com.di.build.BuildType;
import com.di.build.report.HttpReportSender;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formUri = "https://crashreports.example/v1/crashreports", formKey = "", logcatFilterByPid = true, maxNumberOfRequestRetries = 3, customReportContent = {ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.PACKAGE_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.PRODUCT, ReportField.INSTALLATION_ID, ReportField.BRAND, ReportField.BUILD, ReportField.USER_CRASH_DATE, ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE, ReportField.STACK_TRACE, ReportField.LOGCAT, ReportField.CRASH_CONFIGURATION, ReportField.DISPLAY, ReportField.INITIAL_CONFIGURATION})
public class CRApplication extends Application {
    @Override
    public void onCreate() {
        // ACRA.init runs before super.onCreate, so crash capture is already active for the rest of
        // application start-up.
        ACRA.init(this);
        HttpReportSender httpReportSender = new HttpReportSender(BuildType.RELEASE);
        // Crash reports are delivered through the HttpReportSender set here.
        ACRA.getErrorReporter().setReportSender(httpReportSender);
        super.onCreate();
    }
}
