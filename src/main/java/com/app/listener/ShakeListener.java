/*
 * Turns accelerometer readings into shake callbacks. The constructor registers the object for
 * readings at game rate, and each reading passes through handleSensorEvent. A strong enough
 * reading on the x or y axis notifies the OnShakeListener, at most once per second.
 * setOnShakeListener has to be called before the first strong reading, because onShake is invoked
 * without a null check.
 */
package com.app.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class ShakeListener implements SensorEventListener{
	private static final int SHAKE_TIMEOUT_MS = 3000;
	private static final int SHAKE_THRESHOLD = 70;
	private long lastShakeTime;

	private Sensor accelerometer;
	private SensorManager sensorManager;
	private long lastSampleTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private Context context;

	private OnShakeListener listener;
	
	private int lastDirection = 0;
	
	public ShakeListener(Context context) {
		this.context = context;
		registerSensor();
	}

	public void registerSensor() {
		// If there is no sensor service or no accelerometer, nothing is registered and no reading
		// ever arrives.
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void unregisterSensor() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		handleSensorEvent(event);
	}	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	public void handleSensorEvent(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			
			// Values are in m/s² and include gravity (about 9.8), so an upright device already
			// reads near 9.8 on y. For example, x = 13, y = 2 passes via x, and x = -5, y = 15
			// passes via y.
			if( Math.abs(x) > 12 || Math.abs(y) > 14){
				Log.i("XYZ", Float.toString(x) + "  " + Float.toString(y) + " " + Float.toString(z));
				if (x > 0) {
					lastDirection = 4;
				} else {
					lastDirection = 3;
				}

				// lastShakeTime starts at 0, so the first strong reading fires. Later readings
				// within 1000 ms of the last notification are dropped.
				if (System.currentTimeMillis() - lastShakeTime > 1000) {
					lastShakeTime = System.currentTimeMillis();
					listener.onShake();
				}
			}
		}
	}	

	public void release() {
	}	

	/**
	 * 摇动的接口回调
	 */
	public interface OnShakeListener {
		public abstract void onShake();
	}
}
