package com.vellevio.paycardapilibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bbpos.bbdevice.BBDeviceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

// The README's example, run under Robolectric (its Android host here), the BBPOS stand-in playing
// the reader: an app that prints each callback, from a scan through a swipe to an approved chip sale.
@RunWith(RobolectricTestRunner.class)
public class PayCardExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        PayCardCallbacks callbacks = PayCardRecorder.recorder(System.out::println);
        PayCardReader reader = new PayCardReader(context, callbacks);
        PayCardMaster master = new PayCardMaster(context, callbacks);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Must follow the constructors, since it works on the controller their getInstance calls
        // create.
        BBDeviceController.readerInRange(device);
        reader.startBTScan();
        reader.connectBT(device);
        reader.getDeviceInfo();

        Hashtable<String, String> card = new Hashtable<>();
        card.put("maskedPAN", "4111XXXX1111");
        master.startTransaction("12.34");
        BBDeviceController.presentCard(BBDeviceController.CheckCardResult.MCR, card);
        // Needed again because the swipe ended the wait for a card, and presentCard does nothing
        // unless a card is awaited.
        master.startTransaction("12.34");
        BBDeviceController.presentCard(BBDeviceController.CheckCardResult.ICC, card);
        master.sendOnlineProcessResult("8A023030");   // the host's answer: approved
    }
}
