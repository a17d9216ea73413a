// Stand-in for the BBPOS SDK's BBDeviceController and the card reader behind it: no registry
// serves the SDK. It holds only what this library uses.
package com.bbpos.bbdevice;

public class BBDeviceController {

    public interface BBDeviceControllerListener {
    }

    public enum CheckCardMode {}
    public enum CheckCardResult {}
    public enum TransactionResult {}
    public enum Error {}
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
}
