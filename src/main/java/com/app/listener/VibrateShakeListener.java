/*
 * Detects shakes from the accelerometer and reports each accepted one with a direction code and a
 * 150 ms vibration. The constructor only fetches the sensor and vibrator services. registerSensor
 * has to be called to start readings at normal rate, and unregisterSensor stops them. The callback
 * passed to the constructor is called for each accepted shake, at most once per second.
 */
package com.app.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class VibrateShakeListener implements SensorEventListener {
	private OnShakeDirectionListener callback = null;
	//  传感器管理者  
    private SensorManager sensorManager;  
    // 震动  
    private Vibrator vibrator;
	
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    
    private int lastDirection = 0;
    
    private long lastShakeTime = 0;
    
	public VibrateShakeListener(Context context, OnShakeDirectionListener callback){
		this.callback = callback;
		// 获取传感器管理者  
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);  
		
	    // 获取震动  
	    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void registerSensor(){
		// 获取传感器  
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  
        // 给传感器管理者注册监听者  
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	public void unregisterSensor(){  
        if(sensorManager != null) {  
            sensorManager.unregisterListener(this);   
        }  
	}
	
	public interface OnShakeDirectionListener{
		public abstract void onShakeDirection(int direction);
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			
			// Adds a z test to the x and y limits. Because z carries about 9.8 m/s² of gravity
			// when the device lies flat, z needs roughly 4.2 more to pass; for example, z = 15, x
			// = 1 passes.
			if(Math.abs(x) > 12 || Math.abs(y) > 14 || Math.abs(z) > 14) {
				// Only two codes come out: 4 when x > 0 and 3 otherwise, so the z example above
				// reports 4 even though z caused the match.
				if(x > 0){
					lastDirection = 4;
				} else {
					lastDirection = 3;
				}

				// The callback and then the vibration both run only when more than 1000 ms have
				// passed since the last accepted reading. Because lastShakeTime starts at 0, the
				// first reading that passes the limits goes through.
				if (System.currentTimeMillis() - lastShakeTime > 1000) {
					lastShakeTime = System.currentTimeMillis();
					callback.onShakeDirection(lastDirection);
					vibrator.vibrate(150);
				}
			}			
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
}
