// Stand-in for the Baidu map SDK's city that holds search results.
package com.baidu.mapapi.search;

public class MKCityListInfo {
	public String city;
}
