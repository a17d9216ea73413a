/*
 * Callbacks through which PayCardListener hands transaction events from the BBDeviceController
 * listener to the master side: card waiting and check results, display text, amount,
 * online-processing and final-confirm requests, batch data, transaction and cancel results. Device
 * info and errors come here only when callingDelegate selects the master.
 */
package com.vellevio.paycardapilibrary;

import com.bbpos.bbdevice.BBDeviceController;

import java.util.Hashtable;

public interface PayCardCallbacksToMaster {

    // callbacks for PayCardListener to PayCardMaster //

    void doWaitingForCard(BBDeviceController.CheckCardMode checkCardMode);
    void doRequestDisplayText(BBDeviceController.DisplayText displayText);
    void doReturnCheckCardResult(BBDeviceController.CheckCardResult checkCardResult,Hashtable<String, String> decodeData);
    void doRequestFinalConfirm();
    void doRequestOnlineProcess(String tlvData);
    void doReturnBatchData(String tlvData);
    void doReturnTransactionResult(BBDeviceController.TransactionResult transactionResult);
    void doReturnDeviceInfo(Hashtable<String, String> deviceInfoData);
    void  doError(BBDeviceController.Error errorState, String errorMessage);
    void doReturnCancelCheckCardResult(boolean isSuccess);
    void doRequestSetAmount();

}
