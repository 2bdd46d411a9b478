/*
 * Robolectric tests that open MapActivity with Start.open, advance main-looper time with Start.run
 * and send GPS fixes with Start.fix. They then check the map's centre, zoom and overlays, park
 * markers, the layer preference, location and compass handling, search, the offline screen, and
 * restored state. Much of this state sits in static fields, so reset restores the centre, zoom,
 * city and parks file before each test.
 */
package cn.com.vellera.citylib.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cn.com.vellera.changzhou.R;
import cn.com.vellera.citylib.AppSettings;
import cn.com.vellera.citylib.ParkApplication;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import parkservice.ParksServer;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
	@Before
	public void reset() {
		// Without clearing centrePoint, a test could open at a centre saved by an earlier test;
		// the parks file is reset because one test points it at a temp file.
		AppSettings.centrePoint = null;
		AppSettings.mapZoomLevel = 14;
		AppSettings.cityShi = "常州";
		ParksServer.data = new File("stubs/parks.json");
	}

	/**
	 * Compares in degrees by dividing the microdegree ints by a million (31816680 gives 31.81668),
	 * within 1e-5 so truncated microdegrees still pass.
	 */
	private static void assertCentre(MapView map, double latitude, double longitude) {
		assertEquals(latitude, map.getMapCenter().getLatitudeE6() / 1e6, 1e-5);
		assertEquals(longitude, map.getMapCenter().getLongitudeE6() / 1e6, 1e-5);
	}

	@Test
	public void opensAtDefaultCentreAndSavedZoomWithTheOverlays() throws Exception {
		// With no saved centre, the map opens at 31.81668, 119.98061 but takes its zoom from
		// mapZoomLevel; the overlays must be own location, parks, then AppSettings.inoutOverlay,
		// in that order.
		AppSettings.mapZoomLevel = 15;
		MapActivity activity = Start.open().get();
		assertCentre(activity.mMapView, 31.81668, 119.98061);
		assertEquals(15, activity.mMapView.getZoomLevel(), 0);
		assertSame(activity.myLocationOverlay, activity.mMapView.getOverlays().get(0));
		assertSame(activity.mParkOlay, activity.mMapView.getOverlays().get(1));
		assertSame(AppSettings.inoutOverlay, activity.mMapView.getOverlays().get(2));
	}

	@Test
	public void parksInViewGetTheMarkerOfTheirStateAndZoomingOutAddsTheOthersOnce() throws Exception {
		MapActivity activity = Start.open().get();
		// 2.5 s of looper time lets the parks answer arrive and the markers be added.
		Start.run(2500);
		ArrayList<OverlayItem> parks = activity.mParkOlay.getAllItem();
		int[] markers = { R.drawable.park_blue, R.drawable.park_green, R.drawable.park_yellow, R.drawable.park_red,
				R.drawable.park_white, R.drawable.park_white_ban };
		assertEquals(markers.length, parks.size());
		for (int i = 0; i < markers.length; i++) {
			assertEquals(markers[i], shadowOf(parks.get(i).getMarker()).getCreatedFromResId());
		}
		// parks is the overlay's own item list, so it grows in place: zooming out must add only
		// the seventh park, 恐龙园停车场, exactly once, with AppSettings.mapParks also at seven.
		activity.findViewById(R.id.btn_zoom_down).performClick();
		Start.run(1000);
		assertEquals(7, parks.size());
		assertEquals("恐龙园停车场", parks.get(6).getTitle());
		assertEquals(7, AppSettings.mapParks.size());
	}

	@Test
	public void anEntryWithoutOpenTimeStopsTheRestAndAnUnknownStateIsRed() throws Exception {
		// Three parks: the first has an unknown state and full times, the second lacks DOPENTIME
		// and DCLOSETIME, and the third is complete. Only the first may appear, because reading
		// stops at the second, and it must get the red marker.
		ParksServer.data = File.createTempFile("parks", ".json");
		Files.write(ParksServer.data.toPath(), ("[{\"TITLE\":\"a\",\"state\":\"P9.jpg\",\"Y\":31.81,\"X\":119.97,"
				+ "\"DOPENTIME\":\"7:00\",\"DCLOSETIME\":\"22:00\"},{\"TITLE\":\"b\",\"Y\":31.811,\"X\":119.971},"
				+ "{\"TITLE\":\"c\",\"Y\":31.812,\"X\":119.972,\"DOPENTIME\":\"7:00\",\"DCLOSETIME\":\"22:00\"}]")
				.getBytes("UTF-8"));
		MapActivity activity = Start.open().get();
		Start.run(2500);
		assertEquals(1, activity.mParkOlay.getAllItem().size());
		assertEquals(R.drawable.park_red,
				shadowOf(activity.mParkOlay.getAllItem().get(0).getMarker()).getCreatedFromResId());
	}

	@Test
	public void zoomButtons() throws Exception {
		MapActivity activity = Start.open().get();
		// Each press moves one level from the default 14: up gives 15, then two downs give 13.
		activity.findViewById(R.id.btn_zoom_up).performClick();
		assertEquals(15, activity.mMapView.getZoomLevel(), 0);
		activity.findViewById(R.id.btn_zoom_down).performClick();
		activity.findViewById(R.id.btn_zoom_down).performClick();
		assertEquals(13, activity.mMapView.getZoomLevel(), 0);
	}

	@Test
	public void aLayerToggleIsAppliedSavedAndRestoredAtTheNextStart() throws Exception {
		MapActivity activity = Start.open().get();
		activity.findViewById(R.id.btn_shitu).performClick();
		// The layer dialog's second entry is live traffic. Choosing it must turn traffic on, keep
		// satellite off, close the dialog, store traffic_flag in ParkPrefsFile, and make the next
		// opened map start with traffic on.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("实时路况", dialog.getListView().getAdapter().getItem(1));
		shadowOf(dialog).clickOnItem(1);
		assertTrue(activity.mMapView.isTraffic());
		assertFalse(activity.mMapView.isSatellite());
		assertFalse(dialog.isShowing());
		assertTrue(activity.getSharedPreferences("ParkPrefsFile", 0).getBoolean("traffic_flag", false));
		assertTrue(Start.open().get().mMapView.isTraffic());
	}

	@Test
	public void theMapCentresOnTheFirstFixAndTheButtonMovesToTheLastOne() throws Exception {
		ActivityController<MapActivity> closed = Start.open();
		// This screen is closed at once; later it must still sit at the default centre, which
		// shows that a destroyed screen ignores fixes.
		closed.pause().stop().destroy();
		MapActivity activity = Start.open().get();
		Start.run(1500);
		assertCentre(activity.mMapView, 31.81668, 119.98061);
		// The first fix must recentre the map exactly on the fix's coordinates.
		Start.fix(31.82, 119.99);
		Start.run(1100);
		assertCentre(activity.mMapView, 31.82, 119.99);
		assertCentre(closed.get().mMapView, 31.81668, 119.98061);
		Start.fix(31.83, 120.0);
		Start.run(100);
		// The my-location button must move the map to the latest fix and leave isRequest false
		// once the answer is handled.
		activity.findViewById(R.id.btn_myloaction_main).performClick();
		Start.run(100);
		assertCentre(activity.mMapView, 31.83, 120.0);
		assertFalse(activity.isRequest);
	}

	@Test
	public void everyTenthOrientationEventTurnsTheCompass() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
		// The orientation sensor is added before the activity opens, so the activity finds one to
		// register with.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		ActivityController<MapActivity> controller = Start.open();
		SensorEvent event = SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] { 90, 0, 0 }).build();
		// Direction must read 0 before each of the first ten events with azimuth 90, and 90 after
		// the tenth, so only every tenth reading is applied.
		for (int i = 1; i <= 10; i++) {
			assertEquals(0, ParkApplication.locData.direction, 0);
			shadowOf(sensors).sendSensorEventToListeners(event);
		}
		assertEquals(90, ParkApplication.locData.direction, 0);
		// After destroy the listener must be gone: ten more events leave the reset direction at 0.
		controller.pause().stop().destroy();
		ParkApplication.locData.direction = 0;
		for (int i = 1; i <= 10; i++) {
			shadowOf(sensors).sendSensorEventToListeners(event);
		}
		assertEquals(0, ParkApplication.locData.direction, 0);
	}

	@Test
	public void searchSuggestsShowsResultsMovesToTheFirstWithAPointAndTapsForDetails() throws Exception {
		MapActivity activity = Start.open().get();
		activity.findViewById(R.id.btn_sercher).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.searchBar2).getVisibility());
		AutoCompleteTextView key = (AutoCompleteTextView) activity.findViewById(R.id.searchkey);
		// The key is typed in two steps with looper time between, so suggestions come from the
		// full text 红梅; two are expected, the second being 红梅公园.
		key.setText("红");
		Start.run(100);
		key.append("梅");
		Start.run(100);
		assertEquals(2, key.getAdapter().getCount());
		assertEquals("红梅公园", key.getAdapter().getItem(1));
		// The progress dialog must show while the search runs and be dismissed once results
		// arrive, with the map moved to the first result that has a point.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(AppSettings.progressBar.isShowing());
		Start.run(100);
		assertFalse(AppSettings.progressBar.isShowing());
		assertCentre(activity.mMapView, 31.7896, 119.9886);
		// Results are the fourth overlay; tapping result 1 runs a detail search whose success
		// shows the 成功，查看详情页面 toast.
		MyPoiOverlay results = (MyPoiOverlay) activity.mMapView.getOverlays().get(3);
		results.onTap(1);
		Start.run(100);
		assertEquals("成功，查看详情页面", ShadowToast.getTextOfLatestToast());
		// A second search must replace the result overlay rather than add one, so four overlays
		// remain.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Start.run(100);
		assertEquals(4, activity.mMapView.getOverlays().size());
	}

	@Test
	public void searchTellsNothingFoundAndOtherCitiesAndEmptyTextClosesTheBar() throws Exception {
		MapActivity activity = Start.open().get();
		activity.findViewById(R.id.btn_sercher).performClick();
		// 故宫 must give the nothing-found toast; 大学 finds nothing here but matches in other cities,
		// which the toast lists.
		String[] keys = { "故宫", "大学" };
		String[] toasts = { "抱歉，未找到结果", "在南京,杭州,找到结果" };
		for (int i = 0; i < keys.length; i++) {
			((TextView) activity.findViewById(R.id.searchkey)).setText(keys[i]);
			activity.findViewById(R.id.btn_sercher2).performClick();
			Start.run(100);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		((TextView) activity.findViewById(R.id.searchkey)).setText("");
		activity.findViewById(R.id.btn_sercher2).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.searchBar2).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.searchBar1).getVisibility());
	}

	@Test
	public void theMenuOpensTheOfflineMapWhichDownloadsTheCityOrTellsItIsMissing() throws Exception {
		MapActivity activity = Start.open().get();
		// Menu item 1 must start OfflineMap, which is then built from the started intent.
		shadowOf(activity).clickMenuItem(1);
		OfflineMap offline = Robolectric.buildActivity(OfflineMap.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		offline.findViewById(R.id.start).performClick();
		// Progress grows by 10 every 300 ms, so 3 s gives ten updates and reaches 100, shown as
		// 下载完成 100%.
		Start.run(3000);
		assertEquals("下载完成 100%", ((TextView) offline.findViewById(R.id.state)).getText().toString());
		ActivityController<OfflineMap> closed = Robolectric.buildActivity(OfflineMap.class).setup();
		closed.get().findViewById(R.id.start).performClick();
		// Destroyed right after starting, this screen must no longer hear progress and must keep
		// showing 开始下载.
		closed.pause().stop().destroy();
		Start.run(3000);
		assertEquals("开始下载", ((TextView) closed.get().findViewById(R.id.state)).getText().toString());
		// A city missing from the offline list gives the 没有拉萨的离线地图 toast and starts nothing.
		AppSettings.cityShi = "拉萨";
		Robolectric.setupActivity(OfflineMap.class).findViewById(R.id.start).performClick();
		assertEquals("没有拉萨的离线地图", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNextStartResumesTheMapWhereItWasAndResumeDismissesTheProgress() throws Exception {
		ActivityController<MapActivity> controller = Start.open();
		controller.get().mMapView.getController().animateTo(new GeoPoint(31800000, 119900000));
		controller.get().findViewById(R.id.btn_zoom_up).performClick();
		// The posted move-finished callbacks run during this 100 ms; the next opened map must then
		// start at 31.8, 119.9 with zoom 15.
		Start.run(100);
		// A progress dialog left showing must be dismissed when the screen resumes.
		AppSettings.progressBar.show();
		controller.pause().resume();
		assertFalse(AppSettings.progressBar.isShowing());
		MapView next = Start.open().get().mMapView;
		assertCentre(next, 31.8, 119.9);
		assertEquals(15, next.getZoomLevel(), 0);
	}

	@Test
	public void mapStateIsSavedWithTheActivityRotationIsNotedAndBackFinishes() throws Exception {
		ActivityController<MapActivity> controller = Start.open();
		controller.get().mMapView.getController().setCenter(new GeoPoint(31800000, 119900000));
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// Clearing the saved centre makes the restored screen take its centre from the bundle
		// alone.
		AppSettings.centrePoint = null;
		MapActivity restored = Robolectric.buildActivity(MapActivity.class).setup(state).get();
		assertCentre(restored.mMapView, 31.8, 119.9);
		// A landscape configuration must set AppSettings.isLandscape; Back must be consumed and
		// finish the screen.
		Configuration land = new Configuration(restored.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		restored.onConfigurationChanged(land);
		assertTrue(AppSettings.isLandscape);
		assertTrue(restored.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(restored.isFinishing());
	}
}
