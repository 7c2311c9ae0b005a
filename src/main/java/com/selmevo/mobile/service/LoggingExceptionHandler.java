/*
 * Uncaught-exception handler that writes each stack frame of the throwable to the logger as one
 * error line. It then passes the same thread and throwable to the handler it replaced, when there
 * is one, so the earlier handling still runs after the logging.
 */
package com.selmevo.mobile.service;

import com.voipswitch.util.Logger;

public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {

	final SipService service;
	private Thread.UncaughtExceptionHandler previousHandler;

	public LoggingExceptionHandler(SipService service,
			Thread.UncaughtExceptionHandler previousHandler) {
		this.service = service;
		this.previousHandler = previousHandler;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (e != null) {
			StackTraceElement[] stack = e.getStackTrace();
			if (stack != null) {
				for (StackTraceElement stackTraceElement : stack) {
					// Each line reads class:method (file:line); a null file name is formatted as
					// "null".
					Logger.error(String.format("%s:%s (%s:%d)",
							stackTraceElement.getClassName(),
							stackTraceElement.getMethodName(),
							stackTraceElement.getFileName(),
							stackTraceElement.getLineNumber()));
				}
			}
		}

		if (previousHandler != null) {
			previousHandler.uncaughtException(t, e);
		}
	}

}
