// Stand-in for the Umeng update service, which can't be reached here: its check finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
