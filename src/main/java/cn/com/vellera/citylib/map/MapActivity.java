/*
 * Shows a map that fetches the parking lots inside the visible area, draws them as coloured
 * markers, and follows the device location and compass heading. onCreate runs init, which builds
 * the overlays, wires the zoom, location, layer and search controls, and registers map callbacks.
 * Every map move, load or animation end calls loadParks, which turns the viewport into a request
 * URL through getMapParksUrl and merges the reply into the shared AppSettings.mapParks list and
 * the park overlay. Center and zoom are kept in AppSettings so onResume can restore them. Keyword
 * search goes through an MKSearch whose listener fills the suggestion list and a POI overlay.
 */
package cn.com.vellera.citylib.map;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.vellera.changzhou.R;
import cn.com.vellera.citylib.AppSettings;
import cn.com.vellera.citylib.ParkApplication;
import cn.com.vellera.citylib.Utils.LogUtil;
import cn.com.vellera.citylib.Utils.Utils;
import cn.com.vellera.util.MapUtil;

import com.amap.mapapi.core.PoiItem;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.umeng.update.UmengUpdateAgent;
import com.vifeel.lib.activity.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapActivity extends BaseActivity implements MenuItem.OnMenuItemClickListener {
	private SharedPreferences settings;

	/**
	 * Boxed layer and location preferences. init loads satellite_flag and traffic_flag before the
	 * layer dialog can unbox them, and myLocation_Flag decides whether init starts the centering
	 * retry loop.
	 */
	private Boolean traffic_flag, myLocation_Flag, satellite_flag;
	private AQuery aQuery = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	locationOverlay myLocationOverlay = null;
	MyLocationMapView mMapView = null;
	private MapController mMapController = null;
	private Handler locationHandler;
	/**
	 * Set by requestLocClick and cleared by MyLocationListenner once the next fix has panned the
	 * map.
	 */
	boolean isRequest = false;// 是否手动触发请求定位
	/**
	 * Cleared after any non-null fix, so only the first fix recenters the map without a manual
	 * request.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * The second search-bar button, which the IME search action clicks on newer platforms.
	 */
	private ImageButton search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapParks is a static list used to skip duplicate parks. It is emptied because the park
		// overlay is new for this instance: parks left in the list from before would never get a
		// marker.
		if (AppSettings.mapParks != null) {
			AppSettings.mapParks.clear();
		}
		setContentView(R.layout.activity_map_main_3);
		LogUtil.info("onCreate");
		// Has the Umeng update agent check for an app update, allowing incremental packages over
		// any network, not only Wi-Fi.
		UmengUpdateAgent.setDeltaUpdate(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		Utils.enableHardwareAccelerated(this);
		aQuery = new AQuery(this);
		search_ProgressBar = aQuery.id(R.id.progress_search).getProgressBar();
		init();
		// Registered after init so the listener always finds mMapController and mMapView set; it
		// is unregistered in onDestroy.
		ParkApplication.mLocation.registerLocationListener(myListener);
		settings = getSharedPreferences("ParkPrefsFile", MODE_PRIVATE);
		// Read again after init, which already read it itself before deciding on the centering
		// loop.
		myLocation_Flag = settings.getBoolean("location_flag", true);

		LogUtil.info("onCreate end ");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is matched in onOptionsItemSelected to open the offline map screen.
		menu.add(Menu.NONE, 1, Menu.NONE, "离线地图");
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this, OfflineMap.class));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only landscape and portrait change the shared flag; any other orientation value keeps
		// the previous setting.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			AppSettings.isLandscape = true;
			LogUtil.info("is landscape");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			AppSettings.isLandscape = false;
			LogUtil.info("is PORTRAIT");
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Tears down the sensor listener, pending centering retries, the delayed park load and the
	 * location listener before the map and search objects, so no callback runs against a destroyed
	 * map view.
	 */
	@Override
	protected void onDestroy() {
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mSensorListener);
		if (locationHandler != null)
			locationHandler.removeMessages(1);
		// Drops the 2000 ms delayed park load if the activity dies before it fires.
		handler.removeCallbacksAndMessages(null);
		ParkApplication.mLocation.unRegisterLocationListener(myListener);
		mMapView.destroy();
		mSearch.destory();
		super.onDestroy();
	}

	private void init() {
		mMapView = (MyLocationMapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		// Starts at the zoom kept in AppSettings, which the map callbacks update on every move.
		mMapView.getController().setZoom(AppSettings.mapZoomLevel);
		mMapView.getController().enableClick(true);
		this.search = (ImageButton) this.findViewById(R.id.btn_sercher2);

		// The location overlay receives the shared locData now; the sensor listener later writes a
		// new direction into it and pushes it again.
		myLocationOverlay = new locationOverlay(mMapView);
		myLocationOverlay.setData(ParkApplication.locData);
		myLocationOverlay.enableCompass();
		// 添加overlay
		mMapView.getOverlays().add(myLocationOverlay);

		mParkOlay = new ParkOverlay(MapActivity.this,
				getResources().getDrawable(
						com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal),
				mMapView);

		mMapView.getOverlays().add(mParkOlay);
		// Like the park overlay, this one starts empty, but it is kept in AppSettings rather than
		// in a field of this class.
		AppSettings.inoutOverlay = new InoutOverlay(MapActivity.this,
				getResources().getDrawable(
						com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal),
				mMapView);

		mMapView.getOverlays().add(AppSettings.inoutOverlay);

		mMapView.refresh();
		// Read here because onCreate reads it only after init returns, and the centering check
		// near the end of init needs it.
		settings = getSharedPreferences("ParkPrefsFile", MODE_PRIVATE);
		myLocation_Flag = settings.getBoolean("location_flag", true);

		aQuery.id(R.id.btn_zoom_up).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMapController.zoomIn();
			}
		});
		aQuery.id(R.id.btn_zoom_down).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMapController.zoomOut();
			}
		});
		aQuery.id(R.id.btn_myloaction_main)
				.clicked(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestLocClick();
					}
				});
		aQuery.id(R.id.btn_shitu).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLayerDialog();
			}

			public void showLayerDialog() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MapActivity.this);
				builder.setTitle("图层");
				// Checked states start from the current flags. Index 0 of layer_map is satellite
				// and index 1 is traffic, matching the which values handled below.
				final boolean[] funcBool = { satellite_flag, traffic_flag };

				builder.setMultiChoiceItems(R.array.layer_map, funcBool,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								// Each toggle applies to the map at once, persists its flag, and
								// closes the dialog, so one opening changes one layer.
								SharedPreferences.Editor editor = settings.edit();
								if (which == 0) {
									if (isChecked) {
										satellite_flag = true;
										editor.putBoolean("satellite_flag",
												true);
										mMapView.setSatellite(true);
									} else {
										satellite_flag = false;
										editor.putBoolean("satellite_flag",
												false);
										mMapView.setSatellite(false);
									}
									editor.commit();
								}
								if (which == 1) {
									if (isChecked) {
										traffic_flag = true;
										editor.putBoolean("traffic_flag", true);
										mMapView.setTraffic(true);
									} else {
										traffic_flag = false;
										editor.putBoolean("traffic_flag", false);
										mMapView.setTraffic(false);
									}
									editor.commit();
								}
								dialog.dismiss();
							}
						}).setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 关闭菜单
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		// Each of the three finish callbacks reloads parks for the new viewport and saves its
		// center and zoom into AppSettings, which onResume restores.
		mMapView.regMapViewListener(AppSettings.mBMapManager,
				new MKMapViewListener() {

					@Override
					public void onMapMoveFinish() {
						System.out.println("1<<<<<<<<<<<<<<<<<onMapMoveFinish");
						loadParks();
						AppSettings.centrePoint = mMapView.getMapCenter();
						AppSettings.mapZoomLevel = mMapView.getZoomLevel();
					}

					@Override
					public void onMapLoadFinish() {
						System.out.println("2<<<<<<<<<<<<<<<<<onMapLoadFinish");
						loadParks();
						AppSettings.centrePoint = mMapView.getMapCenter();
						AppSettings.mapZoomLevel = mMapView.getZoomLevel();
					}

					@Override
					public void onMapAnimationFinish() {
						System.out.println("3<<<<<<<<<<<<<<<<<onMapAnimationFinish");
						loadParks();
						AppSettings.centrePoint = mMapView.getMapCenter();
						AppSettings.mapZoomLevel = mMapView.getZoomLevel();
					}

					@Override
					public void onGetCurrentMap(Bitmap bitmap) {
						System.out.println("4<<<<<<<<<<<<<<<<<onGetCurrentMap");
					}

					@Override
					public void onClickMapPoi(MapPoi mapPoi) {
						System.out.println("5<<<<<<<<<<<<<<<<<onClickMapPoi");
					}
				});
		initProgress();
		initSearch();
		// The first layout is the earliest point where the map view has a non-zero size, which
		// getMapParksUrl needs. The park load and navigation setup run once, 2000 ms after that
		// first layout unless the activity is destroyed first, and the isFirst flag keeps later
		// layouts from repeating them.
		mMapView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					Boolean isFirst = true;

					@Override
					public void onGlobalLayout() {
						if (this.isFirst) {
							this.isFirst = false;
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									loadParks();
									AppSettings.initBaiduNavi(MapActivity.this);
								}
							}, 2000);
							System.out.println("<<<<onGlobalLayout");
						}
					}
				});

		// Restores the layers saved by the layer dialog; both default to off when never set.
		traffic_flag = settings.getBoolean("traffic_flag", false);
		satellite_flag = settings.getBoolean("satellite_flag", false);
		if (satellite_flag) {
			mMapView.setSatellite(true);// 显示卫星图
		}
		if (traffic_flag) {
			mMapView.setTraffic(true);// 显示路况图
		}

		// Fixed starting center in microdegrees, latitude then longitude. It holds until a valid
		// fix arrives or onResume applies a saved center.
		mMapController.setCenter(new GeoPoint(31816680, 119980610));
		if (myLocation_Flag) {
			// Polls locData until it falls in the accepted latitude and longitude ranges, then
			// centers on it once.
			locationHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// 定位结果有效时移到当前位置，否则一秒后再试
					if (ParkApplication.locData.latitude > 0
							&& ParkApplication.locData.latitude < 60
							&& ParkApplication.locData.longitude > 60
							&& ParkApplication.locData.longitude < 150) {
						// Example: a fix at latitude 30.5 and longitude 114.25 passes the range
						// test and becomes GeoPoint(30500000, 114250000). A fix still at zero
						// fails and schedules another try.
						mMapController.setCenter(new GeoPoint(
								(int) (ParkApplication.locData.latitude * 1E6),
								(int) (ParkApplication.locData.longitude * 1E6)));
					} else {
						// Re-posts message 1, the same id onDestroy removes, so the loop ends with
						// the activity.
						locationHandler.sendEmptyMessageDelayed(1, 1000);
					}
				}
			};
			locationHandler.sendEmptyMessage(1);
		}

		// Compass updates start last, after myLocationOverlay exists, because the sensor listener
		// writes to it.
		setSensorEnable();
	}

	/**
	 * Created in initSearch and released in onDestroy; its listener receives every suggestion and
	 * POI result.
	 */
	private MKSearch mSearch;
	private AutoCompleteTextView keyWorldsView = null;
	private ArrayAdapter<String> sugAdapter = null;

	private void initSearch() {
		mSearch = new MKSearch();
		mSearch.init(AppSettings.mBMapManager, new MKSearchListener() {
			// Holds the previous POI result overlay so a new search replaces it instead of
			// stacking markers.
			private MyPoiOverlay searchPoiOverlay;

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
				if (error != 0) {
					Toast.makeText(MapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MapActivity.this, "成功，查看详情页面",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// The shared progress dialog shown before each POI search is dismissed first, on
				// success or failure.
				AppSettings.progressBar.dismiss();
				System.out.println("onGetPoiResult<<<");
				if (error != 0 || res == null) {
					Toast.makeText(MapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_LONG).show();
					return;
				}
				// Replaces the previous result overlay, then pans to the first POI that has a
				// coordinate; POIs without one are passed over.
				if (res.getCurrentNumPois() > 0) {
					mMapView.getOverlays().remove(searchPoiOverlay);
					searchPoiOverlay = new MyPoiOverlay(MapActivity.this,
							mMapView, mSearch);
					searchPoiOverlay.setData(res.getAllPoi());

					mMapView.getOverlays().add(searchPoiOverlay);
					mMapView.refresh();
					for (MKPoiInfo info : res.getAllPoi()) {
						if (info.pt != null) {
							mMapView.getController().animateTo(info.pt);
							break;
						}
					}
				} else if (res.getCityListNum() > 0) {
					// With no POIs but candidate cities, builds one long toast from every city
					// name, each followed by a comma, between the fixed prefix and suffix.
					String strInfo = "在";
					for (int i = 0; i < res.getCityListNum(); i++) {
						strInfo += res.getCityListInfo(i).city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(MapActivity.this, strInfo, Toast.LENGTH_LONG)
							.show();
				}
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
				System.out.println("onGetSuggestionResult<<<");
				// A null result keeps the earlier suggestions. Otherwise the list is replaced, and
				// entries with null keys are dropped.
				if (res == null || res.getAllSuggestions() == null) {
					return;
				} else {
					sugAdapter.clear();
					for (MKSuggestionInfo info : res.getAllSuggestions()) {
						if (info.key != null)
							sugAdapter.add(info.key);
					}
					sugAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {

			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {

			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {

			}
		});
		keyWorldsView = (AutoCompleteTextView) findViewById(R.id.searchkey);
		sugAdapter = new ArrayAdapter<String>(this,
				R.layout.autotextview_item_style);
		keyWorldsView.setAdapter(sugAdapter);
		keyWorldsView.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// Each non-empty edit requests suggestions for the city in AppSettings.cityShi.
				// Clearing the box sends nothing and keeps the old suggestions.
				if (cs.length() > 0) {
					mSearch.suggestionSearch(cs.toString(),
							AppSettings.cityShi);
				}
			}

		});

		keyWorldsView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_NULL:

					System.out.println("null for default_content: "
							+ v.getText());
					break;
				// On newer platforms the search action clicks the second search button. On older
				// ones it runs the same steps as searchButtonProcess inline, falling back to the
				// first bar when the box is empty.
				case EditorInfo.IME_ACTION_SEARCH:
					keyWorldsView.clearFocus();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						search.callOnClick();
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								keyWorldsView.getWindowToken(), 0);// 强制隐藏键盘
					} else {
						keyWorldsView.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								keyWorldsView.getWindowToken(), 0);// 强制隐藏键盘
						String temp = keyWorldsView.getText().toString();
						if (TextUtils.isEmpty(temp)) {
							aQuery.id(R.id.searchBar2)
									.visibility(View.GONE);
							aQuery.id(R.id.searchBar1)
									.visibility(View.VISIBLE);
						} else {
							AppSettings.progressBar.show();
							mSearch.poiSearchInCity(AppSettings.cityShi,
									temp);
						}
						InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm1.hideSoftInputFromWindow(
								keyWorldsView.getWindowToken(), 0);
					}
					break;
				case EditorInfo.IME_ACTION_SEND:
					System.out.println("action send for email_content: "
							+ v.getText());
					break;
				default:
					break;
				}
				// Returning false lets the default editor-action handling run as well.
				return false;
			}
		});

		// Opens search by swapping the two bars; the keyboard is forced open only on newer
		// platforms.
		aQuery.id(R.id.btn_sercher)
				.clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						aQuery.id(R.id.searchBar1)
								.visibility(View.GONE);
						aQuery.id(R.id.searchBar2)
								.visibility(View.VISIBLE);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm1.showSoftInput(
									findViewById(R.id.searchkey),
									InputMethodManager.SHOW_FORCED);
						}
					}
				});
	}

	/**
	 * Runs a city POI search for the typed keyword, and onGetPoiResult handles the reply. An empty
	 * box instead falls back to the first search bar. The keyboard is hidden in both cases.
	 */
	public void searchButtonProcess(View v) {
		EditText editSearchKey = (EditText) findViewById(R.id.searchkey);
		if (TextUtils.isEmpty(editSearchKey.getText())) {

			aQuery.id(R.id.searchBar2).visibility(View.GONE);
			aQuery.id(R.id.searchBar1).visibility(View.VISIBLE);
		} else {
			AppSettings.progressBar.show();
			mSearch.poiSearchInCity(AppSettings.cityShi, editSearchKey
					.getText().toString());
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editSearchKey.getWindowToken(), 0);// 强制隐藏键盘
		System.out.println("<<<<searchButtonProcess_"
				+ editSearchKey.getText().toString());
	}

	/**
	 * 
	 * 自己的位置
	 */
	public class locationOverlay extends MyLocationOverlay {
		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		/**
		 * Returns true for a tap on the location marker and takes no other action.
		 */
		@Override
		protected boolean dispatchTap() {
			return true;
		}
	}

	private void initProgress() {
		// The dialog lives in AppSettings so the search code and onResume share one instance.
		AppSettings.progressBar = new ProgressDialog(this);
		AppSettings.progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		LayoutInflater factory = LayoutInflater.from(this);
		factory.inflate(R.layout.dialog_textview__style, null);
		AppSettings.progressBar.setMessage("请稍候");
		AppSettings.progressBar.setProgress(0);
		AppSettings.progressBar.setMax(100);

	}

	/**
	 * Walks the view tree depth first, recursing into each ViewGroup and setting the text colour
	 * of every TextView leaf.
	 */
	private void setDialogText(View v) {
		if (v instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) v;
			int count = parent.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = parent.getChildAt(i);
				setDialogText(child);
			}
		} else if (v instanceof TextView) {
			((TextView) v).setTextColor(com.baidu.navisdk.R.style.NSDK_Text_provinceListName);
		}
	}

	private SensorEventListener mSensorListener;

	private void setSensorEnable() {
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		sm.registerListener(mSensorListener = new SensorEventListener() {
			// Counts orientation events so that only every tenth one updates the compass. Example:
			// events 1 to 9 are ignored, and the 10th writes its azimuth into locData and resets
			// the count to 0.
			int mIncrement;

			@Override
			public void onSensorChanged(SensorEvent event) {
				if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
					mIncrement++;
					// 每十次方向事件刷新一次罗盘方向
					if (mIncrement == 10) {
						float x = event.values[SensorManager.DATA_X];

						ParkApplication.locData.direction = x;
						myLocationOverlay.setData(ParkApplication.locData);
						// Refreshes the whole map view so the location overlay redraws with the
						// new direction.
						mMapView.refresh();
						mIncrement = 0;
					}

				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		}, sm.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
		// Shared visibility flag, cleared here and set again in onResume.
		AppSettings.isMapVisible = false;
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
		AppSettings.isMapVisible = true;
		// Closes a progress dialog that is still open when the map comes back.
		AppSettings.progressBar.dismiss();
		// Restores the zoom and center saved by the map callbacks. The center is skipped until one
		// has been saved.
		mMapView.getController().setZoom(AppSettings.mapZoomLevel);

		if (AppSettings.centrePoint != null)
			mMapController.setCenter(AppSettings.centrePoint);
	}

	public void showToast(String info) {
		Toast.makeText(this, info, 3000).show();
	}


	/**
	 * Fetches parks for the current viewport with AQuery, showing progress_search while loading.
	 * Nothing is requested when getMapParksUrl returns null, which happens before the view has a
	 * size.
	 */
	private void loadParks() {
		String mapParksUrl = getMapParksUrl();
		if (mapParksUrl != null) {
			this.aQuery.progress(R.id.progress_search).ajax(
					mapParksUrl, JSONObject.class,
					new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {

							System.out.println("MapParks<<<" + json);
							System.out.println("MapParksUrl<<<" + url);
							try {
								// Any exception below jumps to the catch and skips the remaining
								// parks and the map refresh, while parks already added stay.
								// Causes include a null reply, a missing List array, a missing
								// DOPENTIME or DCLOSETIME, or a non-numeric count.
								JSONArray parks = json.getJSONArray("List");
								Log.d("slx", "parks--->" + parks);

								/** 附近停车场列表 */
								if (parks != null && parks.length() > 0) {
									// Creates the park overlay only if it is missing; init
									// normally has created it already.
									if (mParkOlay == null) {
										mParkOlay = new ParkOverlay(
												MapActivity.this,
												getResources()
														.getDrawable(
																com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal),
												mMapView);

									}
									for (int i = 0; i < parks.length(); i++) {
										JSONObject park = parks
												.getJSONObject(i);
										if (park != null) {
											ParkItem parkItem = new ParkItem();

											// Null fields become empty strings or "0" so the
											// parsers below always get a value; optString gives an
											// empty string for an absent price.
											parkItem.setParkID(park.isNull("ID") ? ""
													: park.getString("ID"));
											parkItem.setParkSerial(Integer
													.parseInt(park
															.isNull("ParkSerial") ? "0"
															: park.getString("ParkSerial")));
											parkItem.setParkName(park
													.isNull("TITLE") ? ""
													: park.getString("TITLE"));
											parkItem.setParkAddr(park
													.isNull("ADDR") ? ""
													: park.getString("ADDR"));
											parkItem.setDescription(park
													.isNull("Description") ? ""
													: park.getString("Description"));
											parkItem.setdPriceDay(park
													.optString("DPriceDay"));
											parkItem.setdPriceNight(park
													.optString("DPriceNight"));
											Log.d("slx",
													"parkItem0000--->"
															+ parkItem
																	.getdPriceDay()
																	.equals(""));
											parkItem.setdOpenTime(park
													.getString("DOPENTIME"));
											parkItem.setdCloseTime(park
													.getString("DCLOSETIME"));
											// The state string picks both the icon type, 1 only
											// for P1005.jpg, and the marker drawable in
											// getParkDrawable.
											String color = park.isNull("state") ? ""
													: park.getString("state");
											parkItem.setColor(color);
											if (color
													.equalsIgnoreCase("P1005.jpg")) {
												parkItem.setIconType(1);
											} else {
												parkItem.setIconType(0);
											}
											String img = park.isNull("IMG") ? ""
													: park.getString("IMG");
											parkItem.setImg("http://www.parking-service.example/"
													+ img);
											// Y is the latitude and X the longitude. Both pass
											// through MapUtil.gLat2bLat and MapUtil.gLon2bLon
											// before they are stored.
											double tempLat = Double
													.parseDouble(park
															.isNull("Y") ? "0"
															: park.getString("Y"));
											double tempLon = Double
													.parseDouble(park
															.isNull("X") ? "0"
															: park.getString("X"));

											double lat = MapUtil
													.gLat2bLat(tempLat, tempLon);
											double lon = MapUtil
													.gLon2bLon(tempLat, tempLon);

											parkItem.setLat(lat);
											parkItem.setLon(lon);

											parkItem.setFreePark(Integer
													.parseInt(park
															.isNull("TCOUNT") ? "0"
															: park.getString("TCOUNT")));
											parkItem.setTotalPark(Integer
													.parseInt(park
															.isNull("PCOUNT") ? "0"
															: park.getString("PCOUNT")));
											parkItem.setType(park
													.isNull("TTYPE") ? "0"
													: park.getString("TTYPE"));
											parkItem.setState_falg(1);
											// Keeps only parks with positive converted
											// coordinates, and skips any park whose exact latitude
											// and longitude already appear in
											// AppSettings.mapParks. Repeated loads of overlapping
											// viewports therefore add each location once; two
											// calls returning the same park yield one marker.
											if (parkItem.getLat() > 0
													&& parkItem.getLon() > 0) {
												Boolean isIn = false;
												for (ParkItem temp : AppSettings.mapParks) {
													if (temp.getLat() == parkItem
															.getLat()
															&& temp.getLon() == parkItem
																	.getLon()) {
														isIn = true;
													}
												}
												if (!isIn) {
													AppSettings.mapParks
															.add(parkItem);
													// Degrees become microdegrees for GeoPoint,
													// truncated toward zero: 31.5 becomes 31500000.
													GeoPoint p1 = new GeoPoint(
															(int) (parkItem
																	.getLat() * 1E6),
															(int) (parkItem
																	.getLon() * 1E6));
													OverlayItem item1 = new OverlayItem(
															p1,
															parkItem.getParkName(),
															"");
													item1.setMarker(getParkDrawable(color));

													mParkOlay.addItem(item1);
												}

											}

										}
									}

									if (mParkOlay != null) {
										System.out
												.println("mParkOlay>>>size<<<<"
														+ mParkOlay
																.getAllItem()
																.size());
										System.out
												.println("AppSettings.mapParks>>>size<<<<"
														+ AppSettings.mapParks
																.size());
										mMapView.refresh();
									}
								}
							} catch (Exception e) {
								System.out.println("pharse JSONArray<<<Exception");
								System.out
										.println("pharse JSONArray<<<Exception"
												+ e.getMessage());
								System.out
										.println("pharse JSONArray<<<Exception"
												+ e.getCause());
								e.printStackTrace();
							}
						}
					});
		}

	}

	/**
	 * Maps a park state string to a marker. Any other value, including the empty string loadParks
	 * uses for a missing state, falls back to red and logs an error. Bounds are set to the
	 * drawable's intrinsic size so the marker has an area to draw into.
	 */
	public Drawable getParkDrawable(String state) {
		Drawable marker = null;
		if (state.equalsIgnoreCase("P1001.jpg")) {
			marker = getResources().getDrawable(R.drawable.park_blue);
		} else if (state.equalsIgnoreCase("P1002.jpg")) {
			marker = getResources().getDrawable(R.drawable.park_green);
		} else if (state.equalsIgnoreCase("P1003.jpg")) {
			marker = getResources().getDrawable(R.drawable.park_yellow);
		} else if (state.equalsIgnoreCase("P1004.jpg")) {
			marker = getResources().getDrawable(R.drawable.park_red);
		} else if (state.equalsIgnoreCase("P1005.jpg")) {
			marker = getResources().getDrawable(R.drawable.park_white);
		} else if (state.equalsIgnoreCase("P1006.jpg")) {
			marker = getResources().getDrawable(R.drawable.park_white_ban);
		} else {
			marker = getResources().getDrawable(R.drawable.park_red);
			LogUtil.error("Not Get Park Marker Drawable!");
		}
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());
		return marker;
	}

	ParkOverlay mParkOlay;
	ArrayList<PoiItem> amapParks = new ArrayList<PoiItem>();

	/**
	 * Flags the request so MyLocationListenner pans on the next fix, asks for a new fix, then pans
	 * at once to the last known locData. The map can therefore move twice.
	 */
	public void requestLocClick() {
		isRequest = true;
		ParkApplication.mLocation.requestLocation();
		mMapController.animateTo(new GeoPoint((int) (ParkApplication.locData.latitude * 1E6),
				(int) (ParkApplication.locData.longitude * 1E6)));
	}

	/**
	 * 修改位置图标
	 * 
	 * @param marker
	 */
	public void modifyLocationOverlayIcon(Drawable marker) {
		myLocationOverlay.setMarker(marker);
		mMapView.refresh();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix returns early and leaves isFirstLoc and isRequest unchanged.
			if (location == null)
				return;

			// Recomputes aMapLat and aMapLon from bMapLat and bMapLon stored in AppSettings, not
			// from this fix.
			AppSettings.aMapLat = MapUtil.gLat2bLat(AppSettings.bMapLat,
					AppSettings.bMapLon);
			AppSettings.aMapLon = MapUtil.gLon2bLon(AppSettings.bMapLat,
					AppSettings.bMapLon);
			// Only the first fix, or a fix after requestLocClick, pans the map. Later fixes leave
			// the viewport where the user put it.
			if (isRequest || isFirstLoc) {
				mMapController.animateTo(new GeoPoint((int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6)));
				mMapView.refresh();
				Log.d("LocationOverlay", "receive location, animate to it");
				System.out.println("animateTo<<<<");
				isRequest = false;
			}
			isFirstLoc = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Ignores every message. It posts the delayed park load and is cleared in onDestroy.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;

			default:
				break;
			}
		}
	};

	private ProgressBar search_ProgressBar;

	/**
	 * The map view saves and restores its own state alongside the activity's.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Builds the parks request for the visible area. Pixel (0, height) is the bottom-left corner,
	 * sent as south-west, and (width, 0) is the top-right, sent as north-east. Both corners are
	 * converted with MapUtil.bGeoPoint2gGeoPoint and written in degrees, so an E6 value of
	 * 120500000 becomes 120.5. Returns null before layout gives the view a size, or when a
	 * projection or conversion yields null.
	 */
	public String getMapParksUrl() {
		Projection projection = mMapView.getProjection();
		String parksUrl = null;
		if (mMapView.getHeight() > 0 && mMapView.getWidth() > 0) {
			GeoPoint tempPoint1 = projection.fromPixels(0,
					mMapView.getHeight());
			GeoPoint tempPoint2 = projection.fromPixels(mMapView.getWidth(), 0);
			if (tempPoint1 != null && tempPoint2 != null) {
				tempPoint1 = MapUtil.bGeoPoint2gGeoPoint(tempPoint1);
				tempPoint2 = MapUtil.bGeoPoint2gGeoPoint(tempPoint2);
				if (tempPoint1 != null && tempPoint2 != null) {
					parksUrl = AppSettings.CHANGZHOU_MAP_PARKS_URL
							+ "&southWestlngX="
							+ tempPoint1.getLongitudeE6() / 1e6
							+ "&southWestlatY="
							+ tempPoint1.getLatitudeE6() / 1e6
							+ "&northEastlngX="
							+ tempPoint2.getLongitudeE6() / 1e6
							+ "&northEastlatY="
							+ tempPoint2.getLatitudeE6() / 1e6;

				}
			}
		}

		return parksUrl;
	}

	public void getendPoint(GeoPoint g) {

	}

	/**
	 * Computes the same two corners as getMapParksUrl but appends them to a fixed query that
	 * carries its own area code. It returns null in the same cases.
	 */
	public String getRangePointString() {
		Projection projection = mMapView.getProjection();
		String points = null;
		if (mMapView.getHeight() > 0 && mMapView.getWidth() > 0) {
			GeoPoint tempPoint1 = projection.fromPixels(0,
					mMapView.getHeight());
			GeoPoint tempPoint2 = projection.fromPixels(mMapView.getWidth(), 0);
			if (tempPoint1 != null && tempPoint2 != null) {
				tempPoint1 = MapUtil.bGeoPoint2gGeoPoint(tempPoint1);
				tempPoint2 = MapUtil.bGeoPoint2gGeoPoint(tempPoint2);
				if (tempPoint1 != null && tempPoint2 != null) {
					points = "http://www.parking-service.example/interface/park/CityPark.php?"
							+ "appid=YOUR_APP_ID"
							+ "&appkey=YOUR_APP_KEY"
							+ "&AreaCode=0571"
							+ "&southWestlngX="
							+ tempPoint1.getLongitudeE6() / 1e6
							+ "&southWestlatY="
							+ tempPoint1.getLatitudeE6() / 1e6
							+ "&northEastlngX="
							+ tempPoint2.getLongitudeE6() / 1e6
							+ "&northEastlatY="
							+ tempPoint2.getLatitudeE6() / 1e6;

				}
			}
		}
		return points;
	}

	/**
	 * Back finishes the activity directly; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
