/*
 * Helpers shared with MapActivityTest, plus a test that opens MapActivity after a GPS fix and lets
 * four seconds pass. It then prints the centre, zoom, park titles, navigation engine state and
 * visible texts, and saves the drawn window to target/screen.png. open starts the parks server and
 * then builds the activity, while run and fix move time and location.
 */
package cn.com.vellera.citylib.map;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.navisdk.BaiduNaviManager;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import parkservice.ParksServer;

/**
 * Starts the app as a phone would, with the parks service stand-in and a GPS fix, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// The fix is sent before the activity opens, so it already exists when the screen starts.
		fix(31.8150, 119.9790);
		MapActivity activity = open().get();
		run(4000);
		MapView map = activity.mMapView;
		System.out.println("centre " + map.getMapCenter().getLatitudeE6() / 1e6 + ", "
				+ map.getMapCenter().getLongitudeE6() / 1e6 + "  zoom " + map.getZoomLevel());
		for (OverlayItem item : activity.mParkOlay.getAllItem()) {
			System.out.println("park " + item.getTitle());
		}
		System.out.println("navigation set up " + BaiduNaviManager.getInstance().isEngineInitialized());
		View screen = activity.getWindow().getDecorView();
		print(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Walks the views depth first; only shown TextViews print, while view groups are always
	 * entered and each child is checked on its own.
	 */
	private static void print(View view) {
		if (view.isShown() && view instanceof TextView) {
			System.out.println("text " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	static ActivityController<MapActivity> open() throws Exception {
		ParksServer.start();
		return Robolectric.buildActivity(MapActivity.class).setup();
	}

	// Lets app time pass on the main looper, giving network answers real time to arrive.
	static void run(long millis) throws InterruptedException {
		// One step per 100 ms, rounded up: run(2500) makes 25 steps with about 1.25 s of real
		// sleep, and run(150) makes two.
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Time and elapsed realtime are set to now, so the location is a complete, current fix
		// before it goes to the shadow LocationManager.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"))
				.simulateLocation(location);
	}
}
