// Stand-in for the Baidu map SDK's place found by a search.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name, city, uid;
	public GeoPoint pt;
}
