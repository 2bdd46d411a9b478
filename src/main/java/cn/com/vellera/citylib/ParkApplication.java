/*
 * When the process starts, creates the map engine manager into AppSettings, a shared LocationData
 * and a location client, then starts location updates. Each fix writes its latitude and longitude
 * into both locData and AppSettings.bMapLat/bMapLon, so both pairs hold the latest fix.
 */
package cn.com.vellera.citylib;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;

public class ParkApplication extends Application {
	public static LocationData locData;
	public static LocationClient mLocation;

	@Override
	public void onCreate() {
		super.onCreate();
		AppSettings.mBMapManager = new BMapManager(this);
		locData = new LocationData();
		mLocation = new LocationClient(this);
		// 每次定位结果写入 locData，供地图和定位按钮使用
		mLocation.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				AppSettings.bMapLat = location.getLatitude();
				AppSettings.bMapLon = location.getLongitude();
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		// Updates start here, so screens opened later find locData already being filled.
		mLocation.start();
	}
}
