/*
 * Adapts the BBDeviceController listener to the library's two callback interfaces. One shared
 * instance receives every controller event. Connection events such as Bluetooth, audio and device
 * presence go to the reader callback. Transaction events such as card check, display text, amount,
 * online processing, final confirm, batch data, result and cancel go to the master callback.
 * Device info and errors go to whichever side callingDelegate names. Both callbacks are static
 * fields set through getInstance, so they must be registered before the controller fires events.
 * Events with no counterpart in either interface are accepted and dropped by empty methods.
 */
package com.vellevio.paycardapilibrary;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.CAPK;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class PayCardListener implements BBDeviceController.BBDeviceControllerListener {
    /**
     * Created eagerly when the class loads, so the null check in getInstance finds it already set.
     * The private constructor keeps this the only instance.
     */
    private static PayCardListener INSTANCE = new PayCardListener();
    
    /**
     * Static and shared by every caller: whichever non-null interface was passed last to
     * getInstance receives the forwarded events.
     */
    static PayCardCallbacksToReader pcReaderCB;
    static PayCardCallbacksToMaster pcMasterCB;
    /**
     * Starts as null, so device info and errors go to the reader callback until a caller sets this
     * to callingDelegate_Master. It is read on each onReturnDeviceInfo and onError call, so it
     * must be set before the reply that should reach the master arrives.
     */
    public PayCardSharedAttr.PayCardDelegate callingDelegate;
    
    private PayCardListener(){}
    
    /**
     * Passing null for either interface keeps the one already stored, so the two sides can
     * register separately. For example, getInstance(reader, null) followed by getInstance(null,
     * master) leaves both set. The same instance is returned every time.
     */
    public static PayCardListener getInstance(PayCardCallbacksToReader readerCBInterface, PayCardCallbacksToMaster masterCBInterface) {
        if(INSTANCE == null) {
            INSTANCE = new PayCardListener();
        }
        if (readerCBInterface != null) {
            pcReaderCB = readerCBInterface;
        }
        if (masterCBInterface != null) {
            pcMasterCB = masterCBInterface;
        }
        return INSTANCE;
    }

    // IMPLEMENT THE BBDevice LISTENER CALLBACKS //

    public void onReturnSetPinPadButtonsResult(boolean isSuccess){
    }
    /**
     * Forwards straight to the master. If no master callback has been registered yet, this throws
     * NullPointerException, as does each forwarding method whose target field is still null.
     */
    public void onWaitingForCard(BBDeviceController.CheckCardMode checkCardMode){
        pcMasterCB.doWaitingForCard(checkCardMode);
    }
    /**
     * Empty methods like this one accept events for which neither callback interface has a method,
     * so the controller's report is dropped.
     */
    public void onWaitingReprintOrPrintNext(){
    }
    /**
     * Connection events go to the reader side.
     */
    public void onBTConnected(BluetoothDevice bluetoothDevice){
        pcReaderCB.doBTConnected(bluetoothDevice);
    }
    public void onBTDisconnected(){
        pcReaderCB.doBTDisconnected();
    }
    public void onBTReturnScanResults(List<BluetoothDevice> foundDevices){
        pcReaderCB.doBTReturnScanResults(foundDevices);
    }
    public void onBTScanStopped(){
    }
    public void onBTScanTimeout(){
        pcReaderCB.doBTScanTimeout();
    }
    public void onBTRequestPairing(){
    }
    /**
     * The listener passes decodeData on together with the result enum and never inspects it
     * itself.
     */
    public void onReturnCheckCardResult(BBDeviceController.CheckCardResult checkCardResult, Hashtable<String, String> decodeData){
        pcMasterCB.doReturnCheckCardResult(checkCardResult, decodeData);
    }
    public void onReturnCancelCheckCardResult(boolean isSuccess){
        pcMasterCB.doReturnCancelCheckCardResult(isSuccess);
    }
    /**
     * Routing uses callingDelegate at the moment the reply arrives, not when the request was made.
     * If it is callingDelegate_Master, the master gets the data; any other value, including null,
     * sends it to the reader.
     */
    public void onReturnDeviceInfo(Hashtable<String, String> data){
        if (callingDelegate == PayCardSharedAttr.PayCardDelegate.callingDelegate_Master){
            pcMasterCB.doReturnDeviceInfo(data);
        } else {
            pcReaderCB.doReturnDeviceInfo(data);
        }
    }
    public void onReturnTransactionResult(BBDeviceController.TransactionResult transactionResult){
        pcMasterCB.doReturnTransactionResult(transactionResult);
    }
    public void onReturnBatchData(String tlv){
        pcMasterCB.doReturnBatchData(tlv);
    }
    /**
     * Reversal data, amount confirmation, PIN entry and print results are not forwarded.
     */
    public void onReturnReversalData(String tlv){
    }
    public void onReturnAmountConfirmResult(boolean isSuccess){
    }
    public void onReturnPinEntryResult(BBDeviceController.PinEntryResult entryResult, Hashtable<String, String> data){
    }
    public void onReturnPrintResult(BBDeviceController.PrintResult printResult){
    }
    public void onReturnAmount(Hashtable<String, String> data){
    }
    public void onReturnUpdateTerminalSettingResult(BBDeviceController.TerminalSettingStatus terminalSettingStatus) {}
    public void onReturnReadTerminalSettingResult(Hashtable<String, Object> data) {}
    public void onReturnEnableInputAmountResult(boolean isSuccess){
    }
    public void onReturnDisableInputAmountResult(boolean isSuccess){
    }
    public void onReturnPhoneNumber(BBDeviceController.PhoneEntryResult result, String phoneNumber){
    }
    public void onReturnEmvCardDataResult(boolean isSuccess, String cardData){
    }
    public void onReturnEmvCardNumber(boolean isSuccess, String cardNumber){
    }
    public void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> data){
    }
    public void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> encryptedData){
    }
    public void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> data) {}
    public void onReturnApduResult(boolean isSuccess, Hashtable<String, Object> data){
    }
    public void onReturnPowerOffIccResult(boolean isSuccess){
    }
    public void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String ATR, int ATRLength){
    }

    public void onRequestSelectApplication(ArrayList<String> appList){
    }
    /**
     * The amount request goes to the master side, like the online-processing and final-confirm
     * requests below.
     */
    public void onRequestSetAmount(){
        pcMasterCB.doRequestSetAmount();
    }
    public void onRequestPinEntry(BBDeviceController.PinEntrySource pinEntrySource){
    }

    /**
     * The controller's TLV string is forwarded as is.
     */
    public void onRequestOnlineProcess(String tlv){
        pcMasterCB.doRequestOnlineProcess(tlv);
    }
    public void onRequestTerminalTime(){
    }

    public void onRequestDisplayText(BBDeviceController.DisplayText displayText){
        pcMasterCB.doRequestDisplayText(displayText);
    }
    public void onRequestClearDisplay(){
    }
    public void onRequestFinalConfirm(){
        pcMasterCB.doRequestFinalConfirm();
    }
    public void onRequestPrintData(int index, boolean isReprint){
    }
    public void onPrintDataCancelled(){
    }
    public void onPrintDataEnd(){
    }
    /**
     * Battery-low warnings are dropped.
     */
    public void onBatteryLow(BBDeviceController.BatteryStatus batteryStatus){
    }
    /**
     * Audio plug and unplug events go to the reader side.
     */
    public void onAudioDevicePlugged(){
        pcReaderCB.doAudioDevicePlugged();
    }
    public void onAudioDeviceUnplugged(){
        pcReaderCB.doAudioDeviceUnplugged();
    }
    /**
     * Same routing as onReturnDeviceInfo: an error reaches the master only while callingDelegate
     * is callingDelegate_Master, and otherwise the reader gets it. A single error therefore never
     * reaches both sides.
     */
    public void onError(BBDeviceController.Error errorState, String errorMessage){
        if (callingDelegate == PayCardSharedAttr.PayCardDelegate.callingDelegate_Master){
            pcMasterCB.doError(errorState, errorMessage);
        } else {
            pcReaderCB.doError(errorState, errorMessage);
        }
    }
    /**
     * CAPK list, detail, location, update and removal results are ignored.
     */
    public void onReturnCAPKList(List<CAPK> CAPKList){
    }
    public void onReturnCAPKDetail(CAPK entry){
    }
    public void onReturnCAPKLocation(String location){
    }
    public void onReturnUpdateCAPKResult(boolean isSuccess){
    }
    public void onReturnRemoveCAPKResult(boolean isSuccess){
    }
    public void onReturnEmvReport(String emvReport){
    }
    public void onReturnEmvReportList(Hashtable<String, String> emvReport){
    }
    /**
     * Session events are ignored, so a session error surfaces on neither callback.
     */
    public void onSessionInitialized(){
    }
    public void onSessionError(BBDeviceController.SessionError sessionError, String errorMessage){
    }

    public void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable<String, Object> data) {}
    public void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable<String, Object> data) {}
    public void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable<String, BBDeviceController.TerminalSettingStatus> data){}
    public void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable<String, BBDeviceController.TerminalSettingStatus> data){}
    public void onAudioAutoConfigCompleted(boolean isDefaultSettings, String newSettings) {}
    public void onAudioAutoConfigError(BBDeviceController.AudioAutoConfigError autoConfigError) {}
    public void onAudioAutoConfigProgressUpdate(double percentage) {}
    /**
     * Device presence goes to the reader side. This is the last forwarded event; every method
     * after it is empty.
     */
    public void onDeviceHere(boolean isDeviceHere) {
        pcReaderCB.doDeviceHere(isDeviceHere);
    }
    public void onNoAudioDeviceDetected() {}

    public void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> data) {

    }

    public void onReturnNfcDetectCardResult(BBDeviceController.NfcDetectCardResult result, Hashtable<String, Object> data) {

    }
    public void onUsbConnected() {}
    public void onUsbDisconnected() {}
    public void onRequestDisplayAsterisk(int asteriskCount){}
    public void onSerialConnected() {}
    public void onSerialDisconnected() {}
    public void onBarcodeReaderConnected() {}
    public void onBarcodeReaderDisconnected() {}
    public void onReturnBarcode(String result) {}
    public void onRequestDisplayLEDIndicator(BBDeviceController.ContactlessStatus contactlessStatus) {}
    public void onRequestProduceAudioTone(BBDeviceController.ContactlessStatusTone contactlessStatusTone) {}
    public void onReturnReadAIDResult(Hashtable<String, Object> data){}
    public void onReturnUpdateAIDResult(Hashtable<String, BBDeviceController.TerminalSettingStatus> data){}
    public void onDeviceReset(){}
    public void onPowerButtonPressed(){}
    public void onPowerDown(){}
    public void onEnterStandbyMode(){}
    public void onReturnAccountSelectionResult(BBDeviceController.AccountSelectionResult result, int selectedAccountType){}
    public void onReturnDisableAccountSelectionResult(boolean isSuccess){}
    public void onReturnEnableAccountSelectionResult(boolean isSuccess){}
    public void onRequestStartEmv(){}

    public void onReturnControlLEDResult(boolean isSuccess, String errorMessage)
    {

    }

    public void onReturnVasResult(BBDeviceController.VASResult result, Hashtable<String, Object> data)
    {

    }

    /**
     * Prompt, keypad and function-key events are likewise dropped.
     */
    public void onDeviceDisplayingPrompt(){}

    public void onRequestKeypadResponse(){}

    public void onReturnDisplayPromptResult(BBDeviceController.DisplayPromptResult result){}

    public void onReturnFunctionKey(BBDeviceController.FunctionKey result){}

}
