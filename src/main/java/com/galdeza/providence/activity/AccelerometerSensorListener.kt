/*
 * Registers and removes a SensorEventListener with the system SensorManager. Callers pair the two
 * calls across matching lifecycle steps; until the listener is unregistered it keeps receiving
 * events.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Registers the listener for the accelerometer, whose x and y gravity readings drive the screen
 * orientation; a device without one registers nothing.
 */
fun registerAccelerometerSensorListener(context: Context, listener: SensorEventListener) {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
        // SENSOR_DELAY_NORMAL is the slowest of the standard rates, enough for orientation
        // changes.
        sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_NORMAL)
    }
}

fun unregisterSensorListener(context: Context, listener: SensorEventListener) {
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    // Removes the listener from every sensor it was registered for, not only the accelerometer.
    sensorManager.unregisterListener(listener)
}
