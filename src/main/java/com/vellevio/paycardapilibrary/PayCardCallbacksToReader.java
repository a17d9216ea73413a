/*
 * Callbacks through which PayCardListener forwards connection events to the reader side: Bluetooth
 * scan results, timeout, connect and disconnect, audio plug and unplug, and device presence.
 * Device info and errors come here whenever callingDelegate is not the master value.
 */
package com.vellevio.paycardapilibrary;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice.BBDeviceController;

import java.util.Hashtable;
import java.util.List;

public interface PayCardCallbacksToReader {

    // callbacks for PayCardListener to PayCardReader //

    void doBTReturnScanResults(List<BluetoothDevice> foundDevices);
    void doError(BBDeviceController.Error errorState, String errorMessage);
    void doBTScanTimeout();
    void doDeviceHere(boolean isDeviceHere);
    void doBTConnected(BluetoothDevice connectedDevice);
    void doBTDisconnected();
    void doAudioDevicePlugged();
    void doAudioDeviceUnplugged();
    void doReturnDeviceInfo(Hashtable<String, String> deviceInfoData);

}
