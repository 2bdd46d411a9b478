/*
 * Marker layer on the SDK's ItemizedOverlay, built from a marker and a map view and adding no
 * behaviour of its own.
 */
package cn.com.vellera.citylib.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

public class ParkOverlay extends ItemizedOverlay<OverlayItem> {
	public ParkOverlay(Activity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
	}
}
