/*
 * Map view inflated from layout XML, passing context and attributes straight to the SDK's MapView.
 */
package cn.com.vellera.citylib.map;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;

public class MyLocationMapView extends MapView {
	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
