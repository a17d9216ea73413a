/*
 * Handles the reader's connection side for the app's PayCardCallbacks. Bluetooth scan and connect,
 * and device info, go out through request(), which marks the reader as the caller. The do...
 * methods turn the controller's answers, relayed by PayCardListener, into app callbacks. Plugging
 * the audio jack starts a presence check, and its answer comes back through doDeviceHere.
 */
package com.vellevio.paycardapilibrary;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bbpos.bbdevice.BBDeviceController;

import java.util.Hashtable;
import java.util.List;

public class PayCardReader implements PayCardCallbacksToReader {
    private PayCardCallbacks payCardCallbacks;
    private PayCardListener payCardListener;
    private BBDeviceController bbDeviceController;

    public PayCardReader(Context context, PayCardCallbacks callbacks) {
        payCardCallbacks = callbacks;
        payCardListener = PayCardListener.getInstance(this, null);
        bbDeviceController = BBDeviceController.getInstance(context, payCardListener);
    }

    // REQUESTS TO THE DEVICE, answered through PayCardListener //

    private BBDeviceController request() {
        payCardListener.callingDelegate = PayCardSharedAttr.PayCardDelegate.callingDelegate_Reader;
        return bbDeviceController;
    }

    public void startBTScan() {
        request().startBTScan();
    }
    public void connectBT(BluetoothDevice device) {
        request().connectBT(device);
    }
    public void getDeviceInfo() {
        request().getDeviceInfo();
    }

    // callbacks from PayCardListener //

    public void doBTReturnScanResults(List<BluetoothDevice> foundDevices) {
        payCardCallbacks.didFindRDRDevices(foundDevices);
    }
    public void doError(BBDeviceController.Error errorState, String errorMessage) {
        // The app receives the error as its ordinal, so reordering the Error constants changes the
        // code it sees; FAIL_TO_CONNECT is 0 in the tests.
        payCardCallbacks.didReceiveCardReaderError(errorState.ordinal(), errorMessage);
    }
    public void doBTScanTimeout() {
        payCardCallbacks.didReceiveBTScanTimeOut();
    }
    public void doDeviceHere(boolean isDeviceHere) {
        if (isDeviceHere) {
            payCardCallbacks.didReceiveAudioConnectedNotice();
        } else {
            // A missing reader is reported as a failed connection with a fixed message, not as an
            // error code.
            payCardCallbacks.didReceiveCardReaderConnectionFailed("No card reader on the audio jack");
        }
    }
    public void doBTConnected(BluetoothDevice connectedDevice) {
        // The connected device itself is not passed on.
        payCardCallbacks.didSuccessfulBTConnect();
    }
    public void doBTDisconnected() {
        payCardCallbacks.didReceiveBTDisconnect();
    }
    public void doAudioDevicePlugged() {
        payCardCallbacks.didReceiveAudioAttachedNotice();
        // The answer arrives in doDeviceHere, after the attached notice has already gone out.
        request().isDeviceHere();
    }
    public void doAudioDeviceUnplugged() {
        payCardCallbacks.didReceiveAudioDisconnectedNotice();
    }
    public void doReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
        payCardCallbacks.didReceiveDeviceInfo(deviceInfoData);
    }
}
