/*
 * Checks PayCardMaster's sale flow against the stubbed controller, with a reader on the same
 * controller. Master and reader each record their callbacks into their own list. setUp leaves a
 * reader in range and connected, with no card awaited, then empties both lists. Each test
 * therefore sees only its own calls, in the recorder's "name [args]" form.
 */
package com.vellevio.paycardapilibrary;

import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice.BBDeviceController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayCardMasterTest {
    private final List<String> calls = new ArrayList<>();
    private final List<String> readerCalls = new ArrayList<>();
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    private final Hashtable<String, String> card = new Hashtable<>();
    private PayCardReader reader;
    private PayCardMaster master;

    @Before
    public void setUp() {
        reader = new PayCardReader(RuntimeEnvironment.getApplication(), PayCardRecorder.recorder(readerCalls::add));
        master = new PayCardMaster(RuntimeEnvironment.getApplication(), PayCardRecorder.recorder(calls::add));
        // The controller is a static instance that may outlive a test, so its link is dropped
        // before a reader is put in range and connected again.
        BBDeviceController.dropBT();
        BBDeviceController.readerInRange(device);
        reader.connectBT(device);
        // Clears any card wait an earlier test left behind. The callback from this cancel is wiped
        // by the clear below.
        master.cancelTransaction();
        calls.clear();
        readerCalls.clear();
        card.put("maskedPAN", "4111XXXX1111");
    }

    @Test
    public void swipeNeedsAConnectedReader() {
        master.startTransaction("12.34");
        // The stub answers presentCard only while a card is awaited, and the startTransaction
        // above set that.
        BBDeviceController.presentCard(BBDeviceController.CheckCardResult.MCR, card);
        // With no reader left, the next checkCard fails with "No reader connected", which doError
        // forwards. The disconnect notice does not appear in the master's list.
        BBDeviceController.dropBT();
        master.startTransaction("12.34");
        assertEquals(asList("didReceiveReaderModeUpdate [cardDeviceMode_SwipeOrInsert]",
                "didReceiveSwipeSuccess [{maskedPAN=4111XXXX1111}, 4111XXXX1111, {entryMode=90}]",
                "didReceiveCardReaderIssue [No reader connected]"), calls);
    }

    @Test
    public void chipSaleIsApprovedOrDeclinedByTheHost() {
        master.startTransaction("12.34");
        BBDeviceController.presentCard(BBDeviceController.CheckCardResult.ICC, card);
        master.sendOnlineProcessResult("8A023030");
        // 12.34 becomes 1234, padded to 12 digits after 9F0206. The confirm update comes before
        // the host request because doRequestFinalConfirm reports it before calling
        // sendFinalConfirm.
        assertEquals(asList("didReceiveReaderModeUpdate [cardDeviceMode_SwipeOrInsert]",
                "didReceiveReaderModeUpdate [cardDeviceMode_Confirm]",
                "requestForHostEMVProcess [{maskedPAN=4111XXXX1111}, 4111XXXX1111, {entryMode=05}, 9F0206000000001234]",
                "didReceiveFinalEMVBatchData [9F02060000000012348A023030]",
                "didReceiveMessageToDisplay [APPROVED]", "didCompleteEMVCardTransaction [true, APPROVED]"), calls);
        calls.clear();
        // "5" becomes 500, so the batch data is 9F0206000000000500 followed by the host's TLV.
        master.startTransaction("5");
        BBDeviceController.presentCard(BBDeviceController.CheckCardResult.ICC, card);
        master.sendOnlineProcessResult("8A023035");
        // The first three entries (mode update, confirm, host request) are skipped.
        assertEquals(asList("didReceiveFinalEMVBatchData [9F02060000000005008A023035]",
                "didReceiveMessageToDisplay [DECLINED]", "didCompleteEMVCardTransaction [false, DECLINED]"),
                calls.subList(3, 6));
    }

    @Test
    public void cancelSaysWhetherACardWasAwaited() {
        // Nothing is awaited yet, so this cancel reports false.
        master.cancelTransaction();
        master.startTransaction("12.34");
        master.cancelTransaction();
        // Ignored because the cancel ended the wait, so no swipe callback follows.
        BBDeviceController.presentCard(BBDeviceController.CheckCardResult.MCR, card);
        assertEquals(asList("didCompleteCancelRequest [false]",
                "didReceiveReaderModeUpdate [cardDeviceMode_SwipeOrInsert]", "didCompleteCancelRequest [true]"), calls);
    }

    @Test
    public void badSwipeIsAReaderIssue() {
        master.startTransaction("12.34");
        BBDeviceController.presentCard(BBDeviceController.CheckCardResult.BAD_SWIPE, card);
        // Index 0 holds the mode update from startTransaction.
        assertEquals("didReceiveCardReaderIssue [BAD_SWIPE]", calls.get(1));
    }

    @Test
    public void deviceInfoAndErrorsGoToWhoAskedLast() {
        // The requests go master, reader, master, and each answer lands in the list of whoever
        // asked: two in calls, one in readerCalls.
        master.getDeviceInfo();
        reader.getDeviceInfo();
        master.getDeviceInfo();
        // This address was never put in range, so the error, FAIL_TO_CONNECT as 0, goes to the
        // reader, which asked last.
        reader.connectBT(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"));
        String info = "didReceiveDeviceInfo [{bluetoothAddress=00:11:22:33:44:55}]";
        assertEquals(asList(info, info), calls);
        assertEquals(asList(info, "didReceiveCardReaderError [0, No reader in range at 00:11:22:33:44:66]"), readerCalls);
    }
}
