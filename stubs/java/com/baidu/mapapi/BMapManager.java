// Stand-in for the Baidu map SDK's engine manager, which the map and search are registered with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}
}
