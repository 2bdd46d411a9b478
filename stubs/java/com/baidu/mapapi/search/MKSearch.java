// Stand-in for the Baidu search server: searches a small table of places; answers reach the listener on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	static final int ERROR_RESULT_NOT_FOUND = 100;
	// name, city, latitude and longitude in microdegrees (none for a place without a point), uid
	private static final String[][] PLACES = {
			{ "红梅公园公交线", "常州", null, null, "cz-bus-1" },
			{ "红梅公园", "常州", "31789600", "119988600", "cz-1" },
			{ "常州火车站", "常州", "31788200", "119980700", "cz-2" },
			{ "常州博物馆", "常州", "31811300", "119974400", "cz-3" },
			{ "南京大学", "南京", "32061700", "118784900", "nj-1" },
			{ "浙江大学", "杭州", "30270500", "120129100", "hz-1" } };
	private final Handler main = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	/**
	 * The manager is ignored and init always returns true here; in the Baidu SDK the search is set
	 * up through that manager.
	 */
	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * Empty in this stub, so the listener stays set; in the Baidu SDK destory releases the search
	 * module.
	 */
	public void destory() {
	}

	public int poiSearchInCity(String city, String key) {
		final MKPoiResult result = new MKPoiResult();
		for (String[] place : PLACES) {
			if (!place[0].contains(key)) {
				continue;
			}
			if (place[1].equals(city)) {
				MKPoiInfo info = new MKPoiInfo();
				info.name = place[0];
				info.city = city;
				info.uid = place[4];
				if (place[2] != null) {
					info.pt = new GeoPoint(Integer.parseInt(place[2]), Integer.parseInt(place[3]));
				}
				result.pois.add(info);
			} else {
				MKCityListInfo other = new MKCityListInfo();
				other.city = place[1];
				result.cities.add(other);
			}
		}
		// Other cities are reported only when this city has no match.
		if (result.getCurrentNumPois() > 0) {
			result.cities.clear();
		}
		final boolean found = result.getCurrentNumPois() + result.getCityListNum() > 0;
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(found ? result : null, 0, found ? 0 : ERROR_RESULT_NOT_FOUND);
			}
		});
		return 0;
	}

	public int suggestionSearch(String key, String city) {
		final MKSuggestionResult result = new MKSuggestionResult();
		for (String[] place : PLACES) {
			if (place[0].contains(key) && place[1].equals(city)) {
				MKSuggestionInfo info = new MKSuggestionInfo();
				info.key = place[0];
				info.city = city;
				result.suggestions.add(info);
			}
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetSuggestionResult(result, 0);
			}
		});
		return 0;
	}

	public int poiDetailSearch(String uid) {
		int error = ERROR_RESULT_NOT_FOUND;
		for (String[] place : PLACES) {
			if (place[4].equals(uid)) {
				error = 0;
			}
		}
		final int answer = error;
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiDetailSearchResult(0, answer);
			}
		});
		return 0;
	}
}
