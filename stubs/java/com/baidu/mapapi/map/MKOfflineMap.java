// Stand-in for the Baidu map SDK's offline manager and its map-data download: a small city list, and a download
// that reports its progress to the listener on the main thread up to 100.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	private static final String[] CITIES = { "北京", "上海", "南京", "杭州", "常州" };
	private final int[] ratio = new int[CITIES.length];
	private final Handler main = new Handler(Looper.getMainLooper());
	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public ArrayList<MKOLSearchRecord> searchCity(String city) {
		ArrayList<MKOLSearchRecord> records = new ArrayList<MKOLSearchRecord>();
		for (int i = 0; i < CITIES.length; i++) {
			if (CITIES[i].equals(city)) {
				MKOLSearchRecord record = new MKOLSearchRecord();
				record.cityID = i;
				record.cityName = city;
				records.add(record);
			}
		}
		return records.isEmpty() ? null : records;
	}

	public boolean start(final int cityID) {
		main.postDelayed(new Runnable() {
			@Override
			public void run() {
				ratio[cityID] = Math.min(100, ratio[cityID] + 10);
				if (listener != null) {
					listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
				}
				if (ratio[cityID] < 100) {
					main.postDelayed(this, 300);
				}
			}
		}, 300);
		return true;
	}

	// The download goes on; the listener is no longer told.
	public void destroy() {
		listener = null;
	}

	public MKOLUpdateElement getUpdateInfo(int cityID) {
		MKOLUpdateElement element = new MKOLUpdateElement();
		element.cityID = cityID;
		element.ratio = ratio[cityID];
		return element;
	}
}
