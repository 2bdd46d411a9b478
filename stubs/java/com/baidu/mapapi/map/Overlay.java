// Stand-in for the Baidu map SDK's map layer.
package com.baidu.mapapi.map;

public class Overlay {
}
