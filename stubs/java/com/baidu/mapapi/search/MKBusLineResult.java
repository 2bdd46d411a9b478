// Stand-in for the Baidu map SDK's bus line result, which the app does not use.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
