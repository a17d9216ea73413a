/*
 * Holds constants and enums shared across the library. These include string keys and two host URL
 * strings kept as public static fields, and the enum that PayCardListener uses to decide which
 * callback receives device info and errors. Further enums pair reader type, connection mode, entry
 * mode and device mode with the string or int each carries. Each of these enums can compare itself
 * against that raw value, so callers can match a stored or received code without converting it
 * first.
 */
package com.vellevio.paycardapilibrary;

public class PayCardSharedAttr {

    /**
     * Because these are static but not final, one copy is shared across the process and can be
     * reassigned at run time.
     */
    public static String bluetoothReaderStateKey =              "com.PayCard.cardReaderState";
    public static String bluetoothReaderSerialNumberKey =       "com.PayCard.cardReaderSerialNumber";
    public static String cardReaderTerminalIDKey =              "com.PayCard.cardReaderTerminalID";
    public static String cardReaderTerminalPwdKey =             "com.PayCard.cardReaderTerminalPwd";
    public static String cardReaderHostURLTEST =                "https://testpayments.anywherecommerce.com/merchant";
    public static String cardReaderHostURLPROD =                "https://payments.anywherecommerce.com/merchant";
    public static String bluetoothReaderAvailableKey =          "com.PayCard.BTReaderAvailable";
    public static String audioReaderAvailableKey =              "com.PayCard.AudioReaderAvailable";
    public static String cardReaderDeviceTypeKey =              "com.PayCard.cardReaderDeviceType";
    public static String bluetoothReaderDisconnectNotice =      "com.PayCard.BTDisconnect.Notification";
    public static String bluetoothReaderDeviceReadyNotice =     "com.PayCard.BTDeviceReady.Notification";
    /**
     * PayCardListener checks only for callingDelegate_Master, so callingDelegate_Reader and an
     * unset null both route to the reader callback.
     */
    public enum PayCardDelegate {
        callingDelegate_Master,
        callingDelegate_Reader
    }
    public enum activeReaderType {
        reader_Bluetooth("BLUETOOTH"),
        reader_Audio("AUDIO"),
        reader_USB("USB"),
        reader_OFF("OFF");

        private String value;
        activeReaderType(String s) { value = s; }
        /**
         * Exact, case-sensitive match on the label: reader_Bluetooth.equalsType("BLUETOOTH") is
         * true, "bluetooth" gives false, and so does null.
         */
        public boolean equalsType(String otherType) {
            return value.equals(otherType);
        }
        /**
         * Returns the label rather than the constant name, so reader_Audio prints as AUDIO.
         */
        @Override
        public String toString() {
            return value;
        }
    }
    
    /**
     * Numbered 1 to 4, and equalsMode compares against the stored number; for example,
     * connection_Bluetooth.equalsMode(3) is true.
     */
    public enum PayCardConnectMode {
        connection_None(1),
        connection_Audio(2),
        connection_Bluetooth(3),
        connection_USB(4);
        private final int value;
        PayCardConnectMode(int s) { value = s; }
        public boolean equalsMode(int otherMode) { return value == otherMode; }
        public int getValue() { return value; }
    }
    
    /**
     * Codes are two-character strings compared with String.equals, so the leading zero counts:
     * read_EMV_ChipCard.equalsMode("05") is true, but "5" is false.
     */
    public enum readerEntryMode {
        read_EMV_ChipCard("05"),
        read_Manual_Entry("06"),
        read_Contactless_EMV("07"),
        read_Fallback_Magnetic("80"),
        read_MagneticStrip("90"),
        read_Contactless_Strip("91");
        private final String value;
        readerEntryMode(String s) { value = s; }
        public boolean equalsMode(String otherMode) { return value.equals(otherMode); }
        @Override
        public String toString() { return value; }
    }

    /**
     * Values run 1 to 12 in declaration order, so getValue() equals ordinal() + 1; for example,
     * cardDeviceMode_SwipeOrTap gives 5. PayCardCallbacks.didReceiveReaderModeUpdate carries these
     * values.
     */
    public enum PayCardDeviceMode {
        cardDeviceMode_Swipe(1),
        cardDeviceMode_Insert(2),
        cardDeviceMode_Tap(3),
        cardDeviceMode_SwipeOrInsert(4),
        cardDeviceMode_SwipeOrTap(5),
        cardDeviceMode_SwipeOrInsertOrTap(6),
        cardDeviceMode_InsertOrTap(7),
        cardDeviceMode_ManualEntry(8),
        cardDeviceMode_QRCode(9),
        cardDeviceMode_InsertNotSwipe(10),
        cardDeviceMode_Confirm(11),
        cardDeviceMode_Unknown(12);
        private final int value;
        PayCardDeviceMode(int s) { value = s; }
        public boolean equalsMode(int otherMode) { return value == otherMode; }
        public int getValue() { return value; }
    }
    /**
     * Unlike the static members above, this is an instance field, so it is reached through a
     * PayCardSharedAttr object. It holds 34 message names, and any code reading it by index
     * depends on this order.
     */
    public String[] deviceBBPOS_Messages = {"APPROVED","CALL_YOUR_BANK","DECLINED","ENTER_AMOUNT","ENTER_PIN","INCORRECT_PIN","INSERT_CARD","NOT_ACCEPTED","PIN_OK","PLEASE_WAIT","REMOVE_CARD","USE_MAG_STRIPE","TRY_AGAIN","REFER_TO_YOUR_PAYMENT_DEVICE","TRANSACTION_TERMINATED","PROCESSING","LAST_PIN_TRY","SELECT_ACCOUNT","PRESENT_CARD","APPROVED_PLEASE_SIGN","PRESENT_CARD_AGAIN","AUTHORISING","INSERT_SWIPE_OR_TRY_ANOTHER_CARD","INSERT_OR_SWIPE_CARD","MULTIPLE_CARDS_DETECTED","TIMEOUT","APPLICATION_EXPIRED","FINAL_CONFIRM","SHOW_THANK_YOU","PIN_TRY_LIMIT_EXCEEDED","NOT_ICC_CARD","CARD_INSERTED","CARD_REMOVED","NO_EMV_APPS" };
}
