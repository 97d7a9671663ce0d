/*
 * Keeps the device's last known latitude and longitude in static fields. Each public query first
 * refreshes them: it reads the GPS provider's cached fix, or registers for network updates and
 * reads the network's cached fix. It then formats the pair or computes a haversine distance from
 * it. The shared listener keeps writing later network fixes into the same fields. The location
 * calls require the app's location permission.
 */
package com.fenrenix.ld.library.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fenrenix.ld.library.App;

public class LocationUtil {
	/**
	 * Radius in kilometres, so getDistance returns kilometres.
	 */
	private static final double EARTH_RADIUS = 6378.137;

	/**
	 * Stays 0,0 until a first fix arrives; a null fix never overwrites a stored value.
	 */
	private static double latitude = 0.0d;
	private static double longitude = 0.0d;

	private static LocationListener locationListener;

	/**
	 * 获取经纬度
	 * 
	 * @return 经度,纬度
	 */
	public static String getLocationString() {
		// The string is longitude first, e.g. "116.4,39.9".
		getLocation();

		return longitude + "," + latitude;
	}

	/**
	 * 计算两点间距离
	 * 
	 * @param longitude2 经度2
	 * @param latitude2 纬度2
	 * @return 两点距离
	 */
	public static double getDistance(double longitude2, double latitude2) {
		getLocation();

		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle between the two points.
		double Lat1 = rad(LocationUtil.latitude);
		double Lat2 = rad(latitude2);
		double a = Lat1 - Lat2;
		double b = rad(LocationUtil.longitude) - rad(longitude2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));

		s = s * EARTH_RADIUS;

		// Rounds to four decimals: 1.234567 km becomes round(12345.67) = 12346, giving 1.2346.
		return Math.round(s * 10000) / 10000.0;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * The GPS provider is only read from its cache; network updates are requested every 1000 ms
	 * with no minimum distance, and results reach the fields through makeUseOfNewLocation.
	 */
	private static void getLocation() {
		// 获取位置服务
		LocationManager locationManager = (LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE);

		// Updates the stored coordinates each time the network provider reports a new position.
		// One listener for every call, so registering it again replaces its earlier request.
		if (locationListener == null) locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// 当位置变化时触发
				makeUseOfNewLocation(location);
			}

			@Override
			public void onProviderDisabled(String provider) {
				// 当GPS被禁用后触发
			}

			@Override
			public void onProviderEnabled(String provider) {
				// 当GPS被打开后触发
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				// 当位置源的状态变化时触发
			}
		};

		// 判断GPS模块是否开启
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// A cached GPS fix, when present, is used without registering any listener.
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location == null) {
				// 未获取到位置信息时，使用network定位
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
				// The network cache may still be null right after registering, leaving the stored
				// values unchanged.
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}

			makeUseOfNewLocation(location);
		}
		else {
			// GPS模块没有开启时，使用network定位
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			makeUseOfNewLocation(location);
		}
	}

	/**
	 * Public entry shared by getLocation and the listener; a null location is ignored, so the
	 * previous coordinates remain.
	 */
	public static void makeUseOfNewLocation(Location location) {
		if (location != null) {
			LocationUtil.latitude = location.getLatitude();
			LocationUtil.longitude = location.getLongitude();
		}
	}
}
