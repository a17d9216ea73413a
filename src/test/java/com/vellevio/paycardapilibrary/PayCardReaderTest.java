/*
 * Checks PayCardReader's scan, connect, audio-jack and device-info callbacks against the stubbed
 * controller, whose static methods act as the reader. setUp drops any link an earlier test left,
 * then clears the list of the disconnect notice that drop sends.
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayCardReaderTest {
    private final List<String> calls = new ArrayList<>();
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
    private PayCardReader reader;

    @Before
    public void setUp() {
        reader = new PayCardReader(RuntimeEnvironment.getApplication(), PayCardRecorder.recorder(calls::add));
        BBDeviceController.dropBT();
        calls.clear();
    }

    @Test
    public void scanFindsTheReadersInRangeOrTimesOut() {
        // Nothing is in range yet, so this scan times out. The second scan finds the device,
        // listed by its toString with the first four octets hidden.
        reader.startBTScan();
        BBDeviceController.readerInRange(device);
        reader.startBTScan();
        assertEquals(asList("didReceiveBTScanTimeOut", "didFindRDRDevices [[XX:XX:XX:XX:44:55]]"), calls);
    }

    @Test
    public void connectsAReaderInRangeOnlyAndHearsTheLinkLost() {
        // Fails because the device is not yet in range.
        reader.connectBT(device);
        BBDeviceController.readerInRange(device);
        reader.connectBT(device);
        BBDeviceController.dropBT();
        assertEquals(asList("didReceiveCardReaderError [0, No reader in range at 00:11:22:33:44:55]",
                "didSuccessfulBTConnect", "didReceiveBTDisconnect"), calls);
    }

    @Test
    public void audioJackAsksWhetherAReaderIsThere() {
        // Each plug sends the attach notice, and then the presence check answers: connected with a
        // reader on the jack, a connection failure without one.
        BBDeviceController.plugAudio(true);
        BBDeviceController.unplugAudio();
        BBDeviceController.plugAudio(false);
        BBDeviceController.unplugAudio();
        assertEquals(asList("didReceiveAudioAttachedNotice", "didReceiveAudioConnectedNotice",
                "didReceiveAudioDisconnectedNotice", "didReceiveAudioAttachedNotice",
                "didReceiveCardReaderConnectionFailed [No card reader on the audio jack]",
                "didReceiveAudioDisconnectedNotice"), calls);
    }

    @Test
    public void deviceInfoDescribesTheConnectedReader() {
        BBDeviceController.readerInRange(device);
        reader.connectBT(device);
        // Drops the connect notice so that only the info answer is checked.
        calls.clear();
        reader.getDeviceInfo();
        assertEquals(asList("didReceiveDeviceInfo [{bluetoothAddress=00:11:22:33:44:55}]"), calls);
    }
}
