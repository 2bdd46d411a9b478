/*
 * gcj2bd rotates and scales the point's polar form very slightly, then shifts it about 0.006
 * degrees north and 0.0065 degrees east. Each public getter runs the whole conversion and keeps
 * one coordinate. bGeoPoint2gGeoPoint undoes the shift first and then the corrections, working on
 * microdegree points.
 */
package cn.com.vellera.util;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Converts between GCJ-02 (the parks service's coordinates) and Baidu's BD-09.
 */
public class MapUtil {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static double gLat2bLat(double lat, double lon) {
		return gcj2bd(lat, lon)[0];
	}

	public static double gLon2bLon(double lat, double lon) {
		return gcj2bd(lat, lon)[1];
	}

	public static GeoPoint bGeoPoint2gGeoPoint(GeoPoint point) {
		double x = point.getLongitudeE6() / 1e6 - 0.0065;
		double y = point.getLatitudeE6() / 1e6 - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		// GeoPoint takes latitude first, hence the sine for latitude; the int cast truncates
		// toward zero.
		return new GeoPoint((int) (z * Math.sin(theta) * 1e6), (int) (z * Math.cos(theta) * 1e6));
	}

	private static double[] gcj2bd(double lat, double lon) {
		double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
		double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}
}
