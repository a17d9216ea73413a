// Stand-in for the BBPOS SDK's BBDeviceController and the card reader behind it: no registry
// serves the SDK. It holds only what this library uses, answers each request through the
// listener from what it was given, and its static methods play the reader's own side.
package com.bbpos.bbdevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BBDeviceController {

    public interface BBDeviceControllerListener {
        void onBTReturnScanResults(List<BluetoothDevice> foundDevices);
        void onBTScanTimeout();
        void onBTConnected(BluetoothDevice bluetoothDevice);
        void onBTDisconnected();
        void onAudioDevicePlugged();
        void onAudioDeviceUnplugged();
        void onDeviceHere(boolean isDeviceHere);
        void onReturnDeviceInfo(Hashtable<String, String> data);
        void onError(Error errorState, String errorMessage);
    }

    public enum CheckCardMode {}
    public enum CheckCardResult {}
    public enum TransactionResult {}
    public enum Error { FAIL_TO_CONNECT }
    public enum PinEntryResult {}
    public enum PrintResult {}
    public enum TerminalSettingStatus {}
    public enum PhoneEntryResult {}
    public enum PinEntrySource {}
    public enum BatteryStatus {}
    public enum SessionError {}
    public enum AudioAutoConfigError {}
    public enum NfcDetectCardResult {}
    public enum ContactlessStatus {}
    public enum ContactlessStatusTone {}
    public enum AccountSelectionResult {}
    public enum VASResult {}
    public enum DisplayPromptResult {}
    public enum FunctionKey {}

    // the names of PayCardSharedAttr.deviceBBPOS_Messages, in that order
    public enum DisplayText {
        APPROVED, CALL_YOUR_BANK, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN, INSERT_CARD,
        NOT_ACCEPTED, PIN_OK, PLEASE_WAIT, REMOVE_CARD, USE_MAG_STRIPE, TRY_AGAIN,
        REFER_TO_YOUR_PAYMENT_DEVICE, TRANSACTION_TERMINATED, PROCESSING, LAST_PIN_TRY,
        SELECT_ACCOUNT, PRESENT_CARD, APPROVED_PLEASE_SIGN, PRESENT_CARD_AGAIN, AUTHORISING,
        INSERT_SWIPE_OR_TRY_ANOTHER_CARD, INSERT_OR_SWIPE_CARD, MULTIPLE_CARDS_DETECTED, TIMEOUT,
        APPLICATION_EXPIRED, FINAL_CONFIRM, SHOW_THANK_YOU, PIN_TRY_LIMIT_EXCEEDED, NOT_ICC_CARD,
        CARD_INSERTED, CARD_REMOVED, NO_EMV_APPS
    }

    private static BBDeviceController instance;

    private final BBDeviceControllerListener listener;
    private final List<BluetoothDevice> readersInRange = new ArrayList<>();
    private BluetoothDevice connectedReader;
    private boolean audioPlugged;
    private boolean audioReaderHere;

    private BBDeviceController(BBDeviceControllerListener listener) {
        this.listener = listener;
    }

    // one controller for the whole library
    public static synchronized BBDeviceController getInstance(Context context, BBDeviceControllerListener listener) {
        if (instance == null) {
            instance = new BBDeviceController(listener);
        }
        return instance;
    }

    // REQUESTS //

    public void startBTScan() {
        if (readersInRange.isEmpty()) {
            listener.onBTScanTimeout();
        } else {
            listener.onBTReturnScanResults(new ArrayList<>(readersInRange));
        }
    }

    public void connectBT(BluetoothDevice device) {
        if (readersInRange.contains(device)) {
            connectedReader = device;
            listener.onBTConnected(device);
        } else {
            listener.onError(Error.FAIL_TO_CONNECT, "No reader in range at " + device.getAddress());
        }
    }

    public void isDeviceHere() {
        listener.onDeviceHere(audioPlugged && audioReaderHere);
    }

    public void getDeviceInfo() {
        Hashtable<String, String> info = new Hashtable<>();
        if (connectedReader != null) {
            info.put("bluetoothAddress", connectedReader.getAddress());
        } else if (audioPlugged) {
            info.put("connection", "audio jack");
        }
        listener.onReturnDeviceInfo(info);
    }

    // THE READER'S OWN SIDE //

    public static void readerInRange(BluetoothDevice device) {
        instance.readersInRange.add(device);
    }

    // the Bluetooth link is lost: no reader is connected or in range any more
    public static void dropBT() {
        instance.readersInRange.clear();
        instance.connectedReader = null;
        instance.listener.onBTDisconnected();
    }

    public static void plugAudio(boolean readerHere) {
        instance.audioPlugged = true;
        instance.audioReaderHere = readerHere;
        instance.listener.onAudioDevicePlugged();
    }

    public static void unplugAudio() {
        instance.audioPlugged = false;
        instance.listener.onAudioDeviceUnplugged();
    }
}
