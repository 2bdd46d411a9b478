/*
 * Downloads the offline map of AppSettings.cityShi. onCreate registers this screen as the offline
 * manager's listener, and the start button searches the city and starts its download. Progress
 * arrives through onGetOfflineMapState, and onDestroy destroys the manager.
 */
package cn.com.vellera.citylib.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.vellera.changzhou.R;
import cn.com.vellera.citylib.AppSettings;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.vifeel.lib.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 离线地图：下载当前城市的离线地图并显示进度
 */
public class OfflineMap extends BaseActivity implements MKOfflineMapListener {
	private MKOfflineMap mOffline = null;
	private TextView stateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline);
		((TextView) findViewById(R.id.cityname)).setText(AppSettings.cityShi);
		stateView = (TextView) findViewById(R.id.state);
		mOffline = new MKOfflineMap();
		mOffline.init(this);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<MKOLSearchRecord> records = mOffline.searchCity(AppSettings.cityShi);
				// A null result means there is no offline record; the user gets a toast naming the
				// city and nothing starts.
				if (records == null) {
					Toast.makeText(OfflineMap.this, "没有" + AppSettings.cityShi + "的离线地图",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the first matching record is downloaded.
				mOffline.start(records.get(0).cityID);
				stateView.setText("开始下载");
			}
		});
	}

	@Override
	protected void onDestroy() {
		mOffline.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		if (type == MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
			// For update events, state carries the city ID, which is used to read that city's
			// ratio; for example 40 shows 下载中 40% and 100 shows 下载完成 100%.
			int ratio = mOffline.getUpdateInfo(state).ratio;
			stateView.setText((ratio < 100 ? "下载中 " : "下载完成 ") + ratio + "%");
		}
	}
}
