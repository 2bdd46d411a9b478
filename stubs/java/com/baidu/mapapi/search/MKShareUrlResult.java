// Stand-in for the Baidu map SDK's share link result, which the app does not use.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
