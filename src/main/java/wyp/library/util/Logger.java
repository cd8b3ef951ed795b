/*
 * Sends debug messages to logcat behind one public static switch that any code can turn off at run
 * time.
 */
package wyp.library.util;

import android.util.Log;

/**
 * Debug log that can be switched off.
 */
public class Logger {
  /** When false, log writes nothing. */
  public static boolean debug = true;

  /** Writes msg to the debug log under tag. */
  public static void log(String tag, String msg) {
    if (debug) {
      Log.d(tag, msg);
    }
  }
}
