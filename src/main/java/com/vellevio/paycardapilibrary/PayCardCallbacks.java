/*
 * Declares the events the library reports to the app: reader discovery, Bluetooth and audio
 * connection changes, device info, mode updates and text to show the user, then swipe results, the
 * request for host EMV processing, final EMV batch data, and completion of an EMV transaction or a
 * cancel. Nothing in the interface fixes the order in which these calls arrive.
 */
package com.vellevio.paycardapilibrary;

import android.bluetooth.BluetoothDevice;

import java.util.Hashtable;
import java.util.List;

public interface PayCardCallbacks {
    
    // STATUS CALLBACKS

    void didFindRDRDevices(List<BluetoothDevice> foundDevices);
    void didReceiveCardReaderError(Integer errorCode, String errorMessage);
    void didSuccessfulBTConnect();
    void didReceiveAudioConnectedNotice();
    void didReceiveCardReaderConnectionFailed(String failureString);
    void didReceiveAudioDisconnectedNotice();
    void didReceiveAudioAttachedNotice();
    void didReceiveDeviceInfo(Hashtable<String,String> deviceInfoData);               // response to deviceInfo request
    void didReceiveBTDisconnect();
    void didReceiveBTScanTimeOut();
    void didReceiveCardReaderIssue(String errornoteString);
    void didReceiveReaderModeUpdate(PayCardSharedAttr.PayCardDeviceMode newDeviceMode);
    void didReceiveMessageToDisplay(String messageToUser);

    // CALL TO a MS/MSR - SWIPE
    void didReceiveSwipeSuccess(Hashtable<String,Object> decodeData, String maskedCCN, Hashtable<String,String> statusData);
    // CALL TO an EMV REQUEST, get final EMV batch data
    void requestForHostEMVProcess(Hashtable<String, Object> decodeData, Object maskedCCN, Object statusData, String emvData);
    void didReceiveFinalEMVBatchData(String tlvEMVBatchData);

    // FINAL EMV CALLS
    void didCompleteEMVCardTransaction(boolean transactionComplete, String resultString);
    void didCompleteCancelRequest(boolean success);
}
