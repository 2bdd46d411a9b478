/*
 * A tap on result i runs the base handling, then a detail search by that result's uid on the
 * search object passed in, and reports the tap as handled.
 */
package cn.com.vellera.citylib.map;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKSearch;

/**
 * 搜索结果：点击一个结果查询它的详情
 */
public class MyPoiOverlay extends PoiOverlay {
	private MKSearch mSearch;

	public MyPoiOverlay(Activity activity, MapView mapView, MKSearch search) {
		super(activity, mapView);
		mSearch = search;
	}

	@Override
	protected boolean onTap(int i) {
		super.onTap(i);
		mSearch.poiDetailSearch(getPoi(i).uid);
		return true;
	}
}
