// Stand-in for the Baidu map SDK's address lookup result, which the app does not use.
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
