/*
 * Runs a card sale for the app's PayCardCallbacks on the shared BBDeviceController. Each public
 * request goes out through request(). The controller's answers come back by way of PayCardListener
 * into the do... methods, which turn them into app callbacks. A chip read then drives itself:
 * startEmv, the amount kept from startTransaction, the final confirm, and the kept card handed to
 * the host, whose reply returns through sendOnlineProcessResult. The card and amount fields carry
 * state between these calls, so startTransaction must come first.
 */
package com.vellevio.paycardapilibrary;

import android.content.Context;

import com.bbpos.bbdevice.BBDeviceController;

import java.util.Hashtable;

public class PayCardMaster implements PayCardCallbacksToMaster {
    private PayCardCallbacks payCardCallbacks;
    private PayCardListener payCardListener;
    private BBDeviceController bbDeviceController;
    private PayCardSharedAttr payCardSharedAttr = new PayCardSharedAttr();
    private String transactionAmount;                     // kept for the device's amount request
    private Hashtable<String, Object> cardDecodeData;     // the card read, kept for the host's EMV process
    private String cardMaskedCCN;
    private Hashtable<String, String> cardStatusData;

    public PayCardMaster(Context context, PayCardCallbacks callbacks) {
        payCardCallbacks = callbacks;
        payCardListener = PayCardListener.getInstance(null, this);
        bbDeviceController = BBDeviceController.getInstance(context, payCardListener);
    }

    // REQUESTS TO THE DEVICE, answered through PayCardListener //

    private BBDeviceController request() {
        // Every request sets this first. The tests show answers such as device info reaching
        // whichever of master or reader made the last request.
        payCardListener.callingDelegate = PayCardSharedAttr.PayCardDelegate.callingDelegate_Master;
        return bbDeviceController;
    }

    public void startTransaction(String amount) {
        // A later call overwrites this, so a chip read uses the amount of the latest
        // startTransaction.
        transactionAmount = amount;
        request().checkCard(BBDeviceController.CheckCardMode.SWIPE_OR_INSERT);
    }
    public void sendOnlineProcessResult(String tlv) {
        request().sendOnlineProcessResult(tlv);
    }
    public void cancelTransaction() {
        request().cancelCheckCard();
    }
    public void getDeviceInfo() {
        request().getDeviceInfo();
    }

    // callbacks from PayCardListener //

    public void doWaitingForCard(BBDeviceController.CheckCardMode checkCardMode) {
        PayCardSharedAttr.PayCardDeviceMode newDeviceMode = PayCardSharedAttr.PayCardDeviceMode.cardDeviceMode_Unknown;
        for (PayCardSharedAttr.PayCardDeviceMode deviceMode : PayCardSharedAttr.PayCardDeviceMode.values()) {
            // Strips the prefix from the device mode's name and the underscores from the
            // check-card mode's name, then compares them ignoring case: SWIPE_OR_INSERT becomes
            // SWIPEORINSERT, which matches SwipeOrInsert. With no match, Unknown stays.
            if (deviceMode.name().replace("cardDeviceMode_", "").equalsIgnoreCase(checkCardMode.name().replace("_", ""))) {
                newDeviceMode = deviceMode;
            }
        }
        payCardCallbacks.didReceiveReaderModeUpdate(newDeviceMode);
    }
    public void doRequestDisplayText(BBDeviceController.DisplayText displayText) {
        // Indexes the messages by the DisplayText ordinal, so the array must hold an entry for
        // every constant, in the enum's order.
        payCardCallbacks.didReceiveMessageToDisplay(payCardSharedAttr.deviceBBPOS_Messages[displayText.ordinal()]);
    }
    public void doReturnCheckCardResult(BBDeviceController.CheckCardResult checkCardResult, Hashtable<String, String> decodeData) {
        if (checkCardResult == BBDeviceController.CheckCardResult.MCR) {
            keepCard(decodeData, PayCardSharedAttr.readerEntryMode.read_MagneticStrip);
            payCardCallbacks.didReceiveSwipeSuccess(cardDecodeData, cardMaskedCCN, cardStatusData);
        } else if (checkCardResult == BBDeviceController.CheckCardResult.ICC) {
            keepCard(decodeData, PayCardSharedAttr.readerEntryMode.read_EMV_ChipCard);
            // A chip card asks the device to start EMV; the amount, the confirm and the host
            // request follow as the device calls back.
            request().startEmv();
        } else {
            payCardCallbacks.didReceiveCardReaderIssue(checkCardResult.name());
        }
    }
    private void keepCard(Hashtable<String, String> decodeData, PayCardSharedAttr.readerEntryMode entryMode) {
        // Copied, so the kept card no longer depends on the map the device passed. It is replaced
        // on each read.
        cardDecodeData = new Hashtable<>(decodeData);
        cardMaskedCCN = decodeData.get("maskedPAN");
        cardStatusData = new Hashtable<>();
        // This is the only status entry; the tests expect 90 for a swipe and 05 for a chip.
        cardStatusData.put("entryMode", entryMode.toString());
    }
    public void doRequestFinalConfirm() {
        // The app hears of the confirm step before the device is told to go on, so this update
        // comes before requestForHostEMVProcess.
        payCardCallbacks.didReceiveReaderModeUpdate(PayCardSharedAttr.PayCardDeviceMode.cardDeviceMode_Confirm);
        request().sendFinalConfirm();
    }
    public void doRequestOnlineProcess(String tlvData) {
        payCardCallbacks.requestForHostEMVProcess(cardDecodeData, cardMaskedCCN, cardStatusData, tlvData);
    }
    public void doReturnBatchData(String tlvData) {
        payCardCallbacks.didReceiveFinalEMVBatchData(tlvData);
    }
    public void doReturnTransactionResult(BBDeviceController.TransactionResult transactionResult) {
        // Only APPROVED counts as success; any other result gives false, with its name as text.
        payCardCallbacks.didCompleteEMVCardTransaction(transactionResult == BBDeviceController.TransactionResult.APPROVED, transactionResult.name());
    }
    public void doReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
        payCardCallbacks.didReceiveDeviceInfo(deviceInfoData);
    }
    public void doError(BBDeviceController.Error errorState, String errorMessage) {
        // The error constant is dropped, and only the message reaches the app.
        payCardCallbacks.didReceiveCardReaderIssue(errorMessage);
    }
    public void doReturnCancelCheckCardResult(boolean isSuccess) {
        payCardCallbacks.didCompleteCancelRequest(isSuccess);
    }
    public void doRequestSetAmount() {
        // Null if no transaction was started.
        request().setAmount(transactionAmount);
    }
}
