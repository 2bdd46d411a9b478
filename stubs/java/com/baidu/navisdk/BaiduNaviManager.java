// Stand-in for the Baidu navigation SDK's manager: the navigation engine can't run here, so it is only marked as set up.
package com.baidu.navisdk;

import android.app.Activity;

public class BaiduNaviManager {
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private boolean engineInitialized;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void initEngine(Activity activity) {
		engineInitialized = true;
	}

	public boolean isEngineInitialized() {
		return engineInitialized;
	}
}
