// Stand-in for the Baidu map SDK's map controller: changes centre and zoom, then tells the map's listener that the move ended.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setCenter(GeoPoint point) {
		map.center = point;
		finished(false);
	}

	public void animateTo(GeoPoint point) {
		map.center = point;
		finished(true);
	}

	public void setZoom(float zoom) {
		map.zoom = Math.max(3, Math.min(19, zoom));
		finished(false);
	}

	public boolean zoomIn() {
		setZoom(map.zoom + 1);
		return true;
	}

	public boolean zoomOut() {
		setZoom(map.zoom - 1);
		return true;
	}

	public void enableClick(boolean click) {
	}

	private void finished(final boolean animated) {
		map.invalidate();
		map.post(new Runnable() {
			@Override
			public void run() {
				if (map.listener == null) {
					return;
				}
				if (animated) {
					map.listener.onMapAnimationFinish();
				} else {
					map.listener.onMapMoveFinish();
				}
			}
		});
	}
}
