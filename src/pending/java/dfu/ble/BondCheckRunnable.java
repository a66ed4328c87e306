/*
 * Deferred step that acts only while the task's connection state is 513. It looks up the bond
 * state of the task's device through the task's Bluetooth adapter, logs that state and then starts
 * service discovery on the task; in any other state it does nothing.
 */
package dfu.ble;

import app.util.CommonUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public final class BondCheckRunnable implements Runnable
{

	public final BleDfuTask task;

	public BondCheckRunnable(BleDfuTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		if (task.connectionState == 513) {
			int bondState = BluetoothDevice.BOND_NONE;
			String address = task.deviceAddress;
			BluetoothAdapter mBluetoothAdapter = task.bluetoothAdapter;
			if (mBluetoothAdapter != null) {
				BluetoothDevice device = null;
				try {
					// A failed lookup is only logged, and bondState stays BOND_NONE.
					device = mBluetoothAdapter.getRemoteDevice(address);
				} catch (Exception e) {
					CommonUtils.logError(e.toString());
				}

				if (device != null) {
					bondState = device.getBondState();
				}
			}
			CommonUtils.logVerbose(">> mBondState: " + bondState);
			task.startServiceDiscovery();
		}
	}
}
