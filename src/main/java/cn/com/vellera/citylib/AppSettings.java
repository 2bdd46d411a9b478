/*
 * Static state shared across screens: the parks service address, city name, map engine manager,
 * loaded parks, a marker overlay, a progress dialog, the saved map centre and zoom, flags, and two
 * coordinate pairs.
 */
package cn.com.vellera.citylib;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.com.vellera.citylib.map.InoutOverlay;
import cn.com.vellera.citylib.map.ParkItem;

import com.baidu.mapapi.BMapManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class AppSettings {
	// The parks service of Changzhou (area code 0519); the setting "parks.service" points it at another address.
	public static final String CHANGZHOU_MAP_PARKS_URL = System.getProperty("parks.service",
			"http://www.parking-service.example")
			+ "/interface/park/CityPark.php?appid=YOUR_APP_ID&appkey=YOUR_APP_KEY&AreaCode=0519";
	/**
	 * OfflineMap both shows this name and looks it up in the offline city list.
	 */
	public static String cityShi = "常州";
	public static BMapManager mBMapManager;
	public static ArrayList<ParkItem> mapParks = new ArrayList<ParkItem>();
	public static InoutOverlay inoutOverlay;
	public static ProgressDialog progressBar;
	public static GeoPoint centrePoint;
	public static float mapZoomLevel = 14;
	public static boolean isLandscape, isMapVisible;
	/**
	 * bMapLat and bMapLon are overwritten by each fix that ParkApplication receives.
	 */
	public static double aMapLat, aMapLon, bMapLat, bMapLon;

	public static void initBaiduNavi(Activity activity) {
		BaiduNaviManager.getInstance().initEngine(activity);
	}
}
