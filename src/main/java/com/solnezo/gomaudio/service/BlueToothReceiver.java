/*
 * Receives Bluetooth ACL broadcasts and logs details of the connected or disconnected device. On
 * connect, if the device's full class is car audio or its major class is audio/video, and the
 * preference that disables car-audio auto play is on, it sets the preference flag that skips the
 * auto-play event. Disconnects are only logged.
 */
package com.solnezo.gomaudio.service;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;

public class BlueToothReceiver extends BroadcastReceiver {
    private static final String TAG = "BlueToothReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogManager.i(TAG, "onReceive:" + intent);
        String action = intent.getAction();
        // A null or empty action is ignored, so the receiver does nothing for such intents.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                try {
                    // If the extra is missing, or the device has no BluetoothClass, the calls
                    // below throw. The catch block then logs the error and no preference is
                    // changed.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    LogManager.i(TAG, "ACTION_ACL_CONNECTED device:" + device);
                    LogManager.i(TAG, "ACTION_ACL_CONNECTED Major:" + device.getBluetoothClass().getMajorDeviceClass() + " Name:" + device.getName());
                    LogManager.i(TAG, "ACTION_ACL_CONNECTED getBondState:" + device.getBondState());
                    LogManager.i(TAG, "ACTION_ACL_CONNECTED getDeviceClass:" + device.getBluetoothClass().getDeviceClass() + " getBluetoothClass:" + device.getBluetoothClass().toString() + "/" + device.getBluetoothClass().hashCode());

                    // Matches only the exact car-audio device class, for example a car kit, but
                    // not headphones.
                    if (device.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO) {
                        LogManager.i(TAG, "ACTION_ACL_CONNECTED getDeviceClass BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO");
                        if (GomAudioPreferences.isBluetoothCarAudioAutoPlayDisable(context)) {
                            GomAudioPreferences.setBluetoothCarAudioAutoPlayEventSkip(context, true);
                        }
                    }

                    // Car audio also belongs to the audio/video major class, so a car kit sets the
                    // flag in both blocks. Writing true twice has the same effect as writing it
                    // once.
                    if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                        LogManager.i(TAG, "ACTION_ACL_CONNECTED getMajorDeviceClass BluetoothClass.Device.Major.AUDIO_VIDEO");
                        if (GomAudioPreferences.isBluetoothCarAudioAutoPlayDisable(context)) {
                            GomAudioPreferences.setBluetoothCarAudioAutoPlayEventSkip(context, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                try {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only logs the disconnect; the skip flag set on connect is not cleared here.
                    LogManager.i(TAG, "ACTION_ACL_DISCONNECTED device:" + device + " Major:" + device.getBluetoothClass().getMajorDeviceClass() + " Name:" + device.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
