// Stand-in for the Baidu map SDK's map view, a renderer: a plain View that keeps centre, zoom, layers and overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	MKMapViewListener listener;
	private boolean satellite, traffic;
	private final ArrayList<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public boolean isSatellite() {
		return satellite;
	}

	public void setSatellite(boolean satellite) {
		this.satellite = satellite;
		invalidate();
	}

	public boolean isTraffic() {
		return traffic;
	}

	public void setTraffic(boolean traffic) {
		this.traffic = traffic;
		invalidate();
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public void destroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("map_lat", center.getLatitudeE6());
		state.putInt("map_lon", center.getLongitudeE6());
		state.putFloat("map_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		controller.setCenter(new GeoPoint(state.getInt("map_lat"), state.getInt("map_lon")));
		controller.setZoom(state.getFloat("map_zoom"));
	}

	// A pixel spans 360 / (256 * 2^zoom) degrees, counted from the centre of the view.
	public Projection getProjection() {
		// Latitude and longitude both change linearly here at one rate per pixel, unlike the Baidu
		// SDK's Mercator projection, where the degrees of latitude per pixel shrink away from the
		// equator.
		final double e6PerPixel = 360e6 / 256 / Math.pow(2, zoom);
		return new Projection() {
			@Override
			public GeoPoint fromPixels(int x, int y) {
				return new GeoPoint((int) (center.getLatitudeE6() - (y - getHeight() / 2.0) * e6PerPixel),
						(int) (center.getLongitudeE6() + (x - getWidth() / 2.0) * e6PerPixel));
			}
		};
	}
}
