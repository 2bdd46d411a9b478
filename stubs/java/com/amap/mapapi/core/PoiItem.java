// Stand-in for the AMap SDK's place, which the app only keeps a list of.
package com.amap.mapapi.core;

public class PoiItem {
}
