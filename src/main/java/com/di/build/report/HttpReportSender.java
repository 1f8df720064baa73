package com.di.build.report;

import com.di.build.BuildType;

import org.acra.collector.CrashReportData;
import org.acra.sender.HttpSender;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * Posts each crash report as JSON to the form address of the application's ACRA configuration.
 */
public final class HttpReportSender implements ReportSender {

	private final BuildType buildType;
	private final HttpSender sender = new HttpSender(HttpSender.Method.POST, HttpSender.Type.JSON, null);

	public HttpReportSender(BuildType buildType) {
		this.buildType = buildType;
	}

	@Override
	public final void send(CrashReportData report) throws ReportSenderException {
		sender.send(report);
	}
}
