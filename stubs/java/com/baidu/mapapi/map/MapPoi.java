// Stand-in for the Baidu map SDK's tapped map label.
package com.baidu.mapapi.map;

public class MapPoi {
}
