/*
 * Stateless helpers that build a dial intent and ask the system for the network state and this
 * app's version name.
 */
package wyp.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Information about the app and the device it runs on.
 */
public class AppInfoUtil {
  /** An intent that opens the dialer with phone filled in; the user still has to call. */
  public static Intent createDialIntent(String phone) {
    return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
  }

  /** True if the device has a connected network. */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // This is null when there is no default network, which counts as unavailable; a network that
    // is still connecting also gives false.
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /** The versionName of the app, or "" if it cannot be read. */
  public static String getVersionName(Context context) {
    try {
      String name = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
      // A package without a versionName gives null, which is mapped to the same empty string as a
      // failed lookup.
      return name == null ? "" : name;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }
}
