// Stand-in for the Baidu map SDK's offline city entry.
package com.baidu.mapapi.map;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
}
