// Stand-in for the Baidu map SDK's own-location layer: keeps the data, compass and marker it is given.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	LocationData data;
	boolean compass;
	Drawable marker;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
		compass = true;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	protected boolean dispatchTap() {
		return false;
	}
}
