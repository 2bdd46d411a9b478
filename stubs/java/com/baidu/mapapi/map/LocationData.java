// Stand-in for the Baidu map SDK's own-location data.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude, longitude;
	public float direction;
}
