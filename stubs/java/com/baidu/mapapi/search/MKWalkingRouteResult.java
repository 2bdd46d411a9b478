// Stand-in for the Baidu map SDK's walking route result, which the app does not use.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
