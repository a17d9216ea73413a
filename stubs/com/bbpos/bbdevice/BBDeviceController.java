// Stand-in for the BBPOS SDK's BBDeviceController and the card reader behind it: no registry
// serves the SDK. It holds only what this library uses, answers each request through the
// listener from what it was given, and its static methods play the reader's own side.
package com.bbpos.bbdevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.math.BigDecimal;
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
        void onWaitingForCard(CheckCardMode checkCardMode);
        void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> decodeData);
        void onReturnCancelCheckCardResult(boolean isSuccess);
        void onRequestSetAmount();
        void onRequestFinalConfirm();
        void onRequestOnlineProcess(String tlv);
        void onReturnBatchData(String tlv);
        void onRequestDisplayText(DisplayText displayText);
        void onReturnTransactionResult(TransactionResult transactionResult);
    }

    public enum CheckCardMode { SWIPE_OR_INSERT }
    public enum CheckCardResult { MCR, ICC, BAD_SWIPE }
    public enum TransactionResult { APPROVED, DECLINED }
    public enum Error { FAIL_TO_CONNECT, NO_READER }
    /**
     * These enums are empty in this stub, so none of their constants can be named; the SDK's enums
     * of these names have constants.
     */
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
    private boolean waitingForCard;
    private String emvTlv;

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

    public void checkCard(CheckCardMode checkCardMode) {
        if (connectedReader == null && !(audioPlugged && audioReaderHere)) {
            listener.onError(Error.NO_READER, "No reader connected");
        } else {
            waitingForCard = true;
            listener.onWaitingForCard(checkCardMode);
        }
    }

    public void cancelCheckCard() {
        listener.onReturnCancelCheckCardResult(waitingForCard);
        waitingForCard = false;
    }

    public void startEmv() {
        listener.onRequestSetAmount();
    }

    // the amount in 12 digits of its smallest unit: "12.34" gives 9F0206000000001234
    public void setAmount(String amount) {
        emvTlv = String.format("9F0206%012d", new BigDecimal(amount).movePointRight(2).longValueExact());
        listener.onRequestFinalConfirm();
    }

    public void sendFinalConfirm() {
        listener.onRequestOnlineProcess(emvTlv);
    }

    // the host approves when its tag 8A (authorisation response code) is "00"
    public void sendOnlineProcessResult(String hostTlv) {
        boolean approved = hostTlv.contains("8A023030");
        listener.onReturnBatchData(emvTlv + hostTlv);
        listener.onRequestDisplayText(approved ? DisplayText.APPROVED : DisplayText.DECLINED);
        listener.onReturnTransactionResult(approved ? TransactionResult.APPROVED : TransactionResult.DECLINED);
    }

    // THE READER'S OWN SIDE //

    // a card is swiped or inserted: answers the check-card request that waits for it
    public static void presentCard(CheckCardResult checkCardResult, Hashtable<String, String> decodeData) {
        if (instance.waitingForCard) {
            instance.waitingForCard = false;
            instance.listener.onReturnCheckCardResult(checkCardResult, decodeData);
        }
    }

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
