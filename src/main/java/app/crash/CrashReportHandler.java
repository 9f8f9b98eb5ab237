/*
 * Installed as a thread's uncaught exception handler, it passes every uncaught thread and
 * throwable to the application's handleUncaughtException and adds no handling of its own.
 */
package app.crash;

import com.zalverex.bluetoothdata.app.CustomApplication;

// Forwards uncaught exceptions to the application.
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
  public final CustomApplication application;
  public CrashReportHandler(final CustomApplication application) {
    this.application = application;
  }
  
  @Override
  public void uncaughtException(final Thread th, final Throwable t) {
    application.handleUncaughtException(th, t);
  }
}
