/*
 * Drives the GATT side of a Bluetooth Low Energy firmware-update task: starting service discovery,
 * enabling notifications, writing and reading characteristics, requesting an MTU and tearing the
 * link down. Each blocking operation follows one pattern. It clears the shared error code and a
 * received flag, issues the asynchronous GATT call, then waits up to 15000 ms on a lock object.
 * When the wait ends it reads the flag and error, which must be set before that lock is notified.
 * A nonzero error is then raised as a DfuException carrying that code. The volatile fields are
 * flags read and written across threads.
 */
package dfu.ble;

import app.util.ArrayUtils;
import app.util.CommonUtils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import bluetooth.BleGattConstants;

import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.DfuService;
import com.realsil.sdk.dfu.model.DfuConfig;

import task.BaseDfuTask;

import java.lang.reflect.Method;
import java.util.Locale;

import connection.GattConnector;

import device.DeviceConstants;

public abstract class BleDfuTask extends BaseDfuTask
        implements BleGattConstants {
	/**
	 * Cleared at the start of every writePacket call so that a value left over from an earlier
	 * exchange is not mistaken for a new one.
	 */
	public volatile byte[] readValue = null;
	public GattConnector gattManager;
	/**
	 * Cleared by enableNotification before the CCCD write; if it is still false once the wait
	 * ends, that method raises error 266.
	 */
	public volatile boolean notificationReceived = false;
	public volatile boolean operationDone = false;
	public BluetoothGatt bluetoothGatt;
	/**
	 * Reset by requestMtu; if it is still false after the wait, only a warning is logged and no
	 * error is set.
	 */
	public volatile boolean mtuReceived = false;
	// -------------------------------------------------------------------------
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BleDfuTask(DfuService service, DfuConfig dfuConfig
            , DfuService.c callbacks)
	{
		super(service, dfuConfig, callbacks);
	}

	@Override
	public void initialize()
	{
		super.initialize();
		// closeGatt routes closing through this connector when it is non-null, so initialize must
		// run first for that path to be used.
		this.gattManager = GattConnector.instance;
	}

	@Override
	public final ScannerParams getScannerParams()
	{
		ScannerParams scannerParams = new ScannerParams(17);
		scannerParams.x = 31000L;
		return scannerParams;
	}

	@Override
	public final void release()
	{
		// Removing the pending bond check before the base release keeps a posted BondCheckRunnable
		// from calling startServiceDiscovery on a released task.
		if (this.mainHandler != null) {
			this.mainHandler.removeCallbacks(this.bondCheckTask);
		}
		super.release();
	}

	public final void startServiceDiscovery()
	{
		// With no GATT, the error is set and connectionCallbackReceived is raised with notifyAll,
		// so a thread waiting on connectionLock wakes and sees the error at once instead of
		// waiting out its timeout.
		if (this.bluetoothGatt == null) {
			CommonUtils.logDebug("mBluetoothGatt == null");
			this.error = 258;
			try {
				synchronized (this.connectionLock) {
					this.connectionCallbackReceived = true;
					this.connectionLock.notifyAll();
				}
			} catch (Exception e) {
				CommonUtils.logError(e.toString());
			}
			return;
		}

		// An aborted task returns without notifying connectionLock or setting an error.
		if (this.aborted) {
			CommonUtils.logDebug("task already aborted, ignore");
			return;
		}


		CommonUtils.logWarn("Attempting to start service discovery...", this.verbose);
		boolean discoverStarted = this.bluetoothGatt.discoverServices();
		CommonUtils.logWarn("discoverServices "
                                    + (discoverStarted ? "succeed" : "failed"), this.verbose);
		// A refused discovery request takes the same error-and-wake path as a missing GATT.
		if (!discoverStarted) {
			this.error = 258;
			try {
				synchronized (this.connectionLock) {
					this.connectionCallbackReceived = true;
					this.connectionLock.notifyAll();
				}
			} catch (Exception e) {
				CommonUtils.logError(e.toString());
			}
		}
	}

	public final void closeGatt(BluetoothGatt gatt)
	{
		if (gatt != null) {
			BluetoothDevice device = gatt.getDevice();
			CommonUtils.logWarn("close gatt connection: " + device.getAddress(), this.verbose);
			if (this.gattManager != null) {
				this.gattManager.close(device.getAddress());
			} else {
				gatt.close();
			}
		}

		// State 1280 is set even when gatt is null, so calling this always leaves the task in that
		// state.
		this.setConnectionState(1280);
	}

	public final void enableNotification(BluetoothGatt gatt
                                     , BluetoothGattCharacteristic characteristic) throws DfuException
	{
		// Check properties
		final int properties = characteristic.getProperties();
		// Characteristics without the NOTIFY property return silently, with no error and no
		// exception.
		if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
			CommonUtils.logDebug("check properties failed: " + properties);
			return;
		}

		if (this.verbose) {
			CommonUtils.logVerbose(
                    "setCharacteristicNotification() - uuid: "
                    + characteristic.getUuid() + " enabled: " + true);
		} else {
			CommonUtils.logVerbose("setCharacteristicNotification() enabled: " + true);
		}

		// Both are reset before the descriptor write so that a stale error or flag from a previous
		// operation does not decide this one.
		this.error = 0;
		this.notificationReceived = false;

		gatt.setCharacteristicNotification(characteristic, true);

		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                BleGattConstants.CLIENT_CHARACTERISTIC_CONFIG);
		// If the characteristic has no CCCD, the write and wait are skipped; notificationReceived
		// is still false from the reset above, so the check below sets error 266 and throws.
		if (descriptor != null) {
			// The CCCD counts as enabled when its first byte is positive and its second is zero
			boolean cccdEnabled =
					descriptor.getValue() != null
                            && descriptor.getValue().length == 2
                            && descriptor.getValue()[0] > 0
                            && descriptor.getValue()[1] == 0;

			CommonUtils.logWarn("current cccd state: " + cccdEnabled);

			// An already enabled CCCD returns early, before the final check, so no callback is
			// needed in that case.
			if (cccdEnabled) {
				CommonUtils.logDebug("cccd already enabled");
				return;
			}
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

			boolean result = gatt.writeDescriptor(descriptor);
			if (result) {
				synchronized (this.gattCallbackLock) {
					// Checking the flag under the lock before waiting means a notification that
					// already happened is seen and the 15000 ms wait is skipped.
					if ((this.error) == 0 && !this.notificationReceived) {
						CommonUtils.logWarn("wait write Characteristic "
                                                    + "Notification " + 15000 + "ms", this.verbose);
						try {
							// An interrupt is only logged and leaves error at zero, so the flag
							// check after this block still decides the outcome.
							this.gattCallbackLock.wait(15000);
						} catch (final InterruptedException e) {
							CommonUtils.logError("wait writeDescriptor interrupted: " + e.toString());
						}
					}
				}
			}
		}
		// This also catches the case where writeDescriptor returned false, since no wait happened
		// and the flag stayed false.
		if ((this.error) == 0 && !this.notificationReceived) {
			CommonUtils.logError("Enabling " + "" + " notifications failed");
			this.error = 266;
		}

		if ((this.error) != 0) {
			throw new DfuException("Unable to set notifications state", this.error);
		}
		CommonUtils.logVerbose("Enabe" + " notifications success", this.verbose);
	}

	public final boolean writeCharacteristic(BluetoothGattCharacteristic characteristic
            , byte[] value, boolean forceWrite) throws DfuException
	{
		// A null value becomes size -1, which writePacket rejects by returning false rather than
		// throwing.
		int size = value == null ? -1 : value.length;
		return this.writePacket(bluetoothGatt, characteristic, value, size, forceWrite);
	}

	public final byte[] readCharacteristic(BluetoothGattCharacteristic characteristic) throws DfuException
	{
		final BluetoothGatt gatt = this.bluetoothGatt;
		byte[] ret = null;

		// The abort check comes first. When the gatt or characteristic is missing, or the
		// characteristic is not readable, the method returns null without setting an error.
		if (this.aborted) {
			throw new DfuException("user aborted", 4128);
		}

		if (gatt == null) {
			CommonUtils.logDebug("gatt == null");
		}
		else if (characteristic == null) {
			CommonUtils.logDebug("characteristic == null");
		}
		else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) ==
                0) {
			CommonUtils.logDebug("characteristic not support PROPERTY_READ");
		}
		else {
			this.error = 0;
			this.readResult = null;
			this.readCallbackReceived = false;

			boolean result = gatt.readCharacteristic(characteristic);
			if (result) {
				synchronized (this.readLock) {
					try {
						// The wait only happens while connectionState is 514; in any other state
						// the wait is skipped, and the missing callback then yields error 261.
						if ((this.error) == 0
								&& !this.readCallbackReceived && (this.connectionState)
								== 514) {
							this.readLock.wait(15000);
						}
					} catch (final InterruptedException e) {
						CommonUtils.logError("mCharacteristicReadCalledLock Sleeping interrupted," + "e:" + e);
						this.error = 259;
					}
				}
				if ((this.error) == 0 && !this.readCallbackReceived) {
					CommonUtils.logDebug("read value but no callback");
					this.error = 261;
				}
			}
			else {
				CommonUtils.logDebug("readCharacteristic failed");
				this.error = 279;
			}

			if ((this.error) != 0) {
				throw new DfuException("Error while send command", this.error);
			}
			// The result is whatever readResult holds once readCallbackReceived is set.
			ret = this.readResult;
		}
		return ret;
	}

	protected static final int MAX_RETRY_TIMES = 3;
	/**
	 * Bound to this task; release removes it from mainHandler so a pending run is dropped.
	 */
	public final BondCheckRunnable bondCheckTask = new BondCheckRunnable(this);

	public final boolean writePacket(BluetoothGatt gatt,
                                BluetoothGattCharacteristic characteristic, byte[] value,
                                int packetSize, boolean forceWrite) throws DfuException
	{
		// With forceWrite the abort check is skipped, here and before each retry, so a write can
		// still go out after the task is aborted.
		if (!forceWrite) {
			if (this.aborted) {
				throw new DfuException("user aborted", 4128);
			}
		}
		if (value == null || packetSize < 0) {
			CommonUtils.logDebug("value == null || size < 0");
			return false;
		}

		this.readValue = null;
		// prepare waiting for command write back
		this.commandPending = true;
		int tryTimes = 0;
		boolean request = false;
		// Resend until a callback clears commandPending or an error is raised
		while (this.commandPending) {
			this.writeCallbackReceived = false;
			// Every retry first sleeps 1000 ms and then re-checks the abort flag.
			if (tryTimes > 0) {
				try {
					CommonUtils.logWarn("re-send command just wait a while", this.verbose);
					Thread.sleep(1000);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
				if (!forceWrite) {
					if (this.aborted) {
						throw new DfuException("user aborted", 4128);
					}
				}
			}
			request = false;
			// A null gatt or characteristic leaves request false, which becomes error 267 below
			// and throws.
			if (gatt == null) {
				CommonUtils.logDebug("gatt == null");
			}
			else if (characteristic == null) {
				CommonUtils.logDebug("characteristic == null");
			}
			else {
				byte[] buffer = value;
				// A value longer than packetSize is cut to its first packetSize bytes. For
				// example, a 300-byte value with packetSize 256 sends bytes 0 to 255; a shorter
				// value is sent whole.
				if (value.length > packetSize) {
					buffer = new byte[packetSize];
					System.arraycopy(value, 0, buffer, 0, packetSize);
				}
				if (this.verbose) {
					CommonUtils.logVerbose(String.format(Locale.US, "[TX] "
                                    + "WRITE_TYPE_0x%02X, %s >> (%d)%s",
                            characteristic.getWriteType(), characteristic.getUuid(), buffer
                                                                 .length, ArrayUtils.toHexString(buffer)));
				}


				characteristic.setValue(buffer);

				request = gatt.writeCharacteristic(characteristic);
			}
			if (request) {
				synchronized (this.writeLock) {
					try {
						// As in readCharacteristic, the wait is skipped unless connectionState is
						// 514, so in other states a missing callback immediately yields error 261.
						if (!this.writeCallbackReceived && (this.connectionState)
                                == 514) {
							this.writeLock.wait(15000);
						}
					} catch (final InterruptedException e) {
						CommonUtils.logError("mWriteLock Sleeping interrupted,e:" + e);
						// An interrupt sets 259 only when no earlier error is recorded, so the
						// first error code is kept.
						if ((this.error) == 0) {
							this.error = 259;
						}
					}
				}
				if ((this.error) == 0 && !this.writeCallbackReceived) {
					CommonUtils.logError("send command but no callback");
					this.error = 261;
				}
			}
			else {
				CommonUtils.logDebug("writePacket failed");
				this.error = 267;
			}

			if ((this.error) == 0) {
				if (tryTimes > MAX_RETRY_TIMES) {
					CommonUtils.logError("send command reach max try time");
					this.error = 268;
				}
				else {
					tryTimes++;
				}
			}
			if ((this.error) != 0) {
				throw new DfuException("Error while send command", this.error);
			}

		}
		// Any pass whose request failed throws error 267, so returning after a pass means that
		// pass's request succeeded.
		return request;
	}

	@TargetApi(23)
	public final void requestMtu(BluetoothGatt gatt)
	{
		// The 256-byte request and the reset of error and mtuReceived happen before the call so
		// that only this request's callback counts.
		final int MTU = 256;
		error = 0;
		mtuReceived = false;

		CommonUtils.logWarn("requestMtu: " + MTU, this.verbose);
		// A refused request returns without setting error, so callers see no failure.
		if (!gatt.requestMtu(MTU)) {
			CommonUtils.logDebug("requestMtu failed");
			return;
		}

		try {
			synchronized (gattCallbackLock) {
				if (!mtuReceived && (error) == 0) {
					CommonUtils.logInfo("wait mtu request callback for " + 15000 + "ms",
                                        this.verbose);
					gattCallbackLock.wait(15000);
				}
			}
		} catch (final InterruptedException e) {
			CommonUtils.logError("requestMtu: Sleeping interrupted, e = " + e);
		}
		if (!mtuReceived && (error) == 0) {
			CommonUtils.logWarn("requestMtu No CallBack", this.verbose);
		}
	}

	public final void disconnectGatt(BluetoothGatt gatt)
	{
		// Disconnection is skipped when the state is already STATE_DISCONNECTED or 1280.
		if (!((this.connectionState) == BluetoothGatt.STATE_DISCONNECTED ||
              (this.connectionState) == 1280)) {
			if (gatt != null) {
				// State 1024 is set before gatt.disconnect() is called, and waitForDisconnect is
				// then called.
				this.setConnectionState(1024);
				CommonUtils.logVerbose("disconnect()", this.verbose);
				gatt.disconnect();
				this.waitForDisconnect();
			} else {
				CommonUtils.logWarn("gatt == null", this.verbose);
				this.setConnectionState(BluetoothGatt.STATE_DISCONNECTED);
			}
		} else {
			CommonUtils.logWarn("already disconnect", this.verbose);
		}
	}

	/**
	 * 計算應用層的 buffer size：mtu 減 3 後，取不大於該值的 256、128、64 或 32，否則為 16
	 *
	 * @param mtu
	 */
	public final void updateBufferSize(int mtu)
	{
		int tempSize;
		int tempMtu = mtu;

		// For example, mtu 247 gives 244 and a size of 128, mtu 259 gives 256 and a size of 256,
		// and mtu 23 gives 20 and a size of 16.
		tempMtu = tempMtu - 3;

		if (tempMtu >= 256) {
			tempSize = 256;
		}
		else if (tempMtu >= 128) {
			tempSize = 128;
		}
		else if (tempMtu >= 64) {
			tempSize = 64;
		}
		else if (tempMtu >= 32) {
			tempSize = 32;
		}
		else {
			tempSize = 16;
		}

		this.bufferCheckMtuSize = tempSize;

		android.support.v4.media.a_2.e(new StringBuilder("> mBufferCheckMtuSize="), this.bufferCheckMtuSize);
	}

	public final void terminateConnection(int stateReset)
	{
		try {
			// Teardown starts after a 1000 ms pause; an interrupt is printed and teardown
			// continues.
			Thread.sleep(1000);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}

		// stateReset is only logged, as four hex digits, and drives no branch.
		CommonUtils.logWarn(String.format("terminateConnection, error = 0x%04X", stateReset));
		final BluetoothGatt gatt = this.bluetoothGatt;
		if (gatt != null) {
			disconnectGatt(gatt);

			// The field is read again after disconnecting. The test below passes only when bits
			// 0x100 and 0x002 of flags are both set, so flags 0x103 passes but 0x100 does not.
			final BluetoothGatt currentGatt = this.bluetoothGatt;
			// Refresh the GATT cache when the task flags ask for it or the device is not bonded
			if ((this.getTaskConfig().flags & 0x102) == 258
                    || ((currentGatt.getDevice()).getBondState()
                            == BluetoothDevice.BOND_NONE)) {
				final int refreshDelay = DeviceConstants.refreshDelay;
				try {
					// getMethod finds only public methods; any failure, including a missing
					// method, is caught and logged, so teardown still reaches closeGatt.
					final Method localMethod = currentGatt.getClass().getMethod("refresh");
					if (localMethod != null) {
						CommonUtils.logVerbose("clears the internal cache");
						CommonUtils.logWarn("refreshDevice: "
                                            + ((Boolean) localMethod.invoke(currentGatt)).booleanValue());
					}
				}
				catch (final Exception localException) {
					CommonUtils.logError("An exception occured while refreshing " +
                                         "device" + localException.toString());
				}
			}

			// Close the connection
			closeGatt(this.bluetoothGatt);
		}
	}
}
