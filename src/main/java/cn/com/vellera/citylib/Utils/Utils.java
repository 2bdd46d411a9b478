/*
 * Sets the hardware-acceleration window flag on an activity only on Honeycomb (API 11) or later;
 * older versions are left unchanged.
 */
package cn.com.vellera.citylib.Utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class Utils {
	public static void enableHardwareAccelerated(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}
}
