// Stand-in for FastBle (not served here): writes a queue of chunks to one characteristic, one after another.
package com.clj.fastble.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.WriteCallback;
import com.clj.fastble.exception.BleException;

import java.io.ByteArrayOutputStream;
import java.util.Queue;

/**
 * Unlike FastBle's split write, which calls onWriteSuccess for each packet with its index, the
 * total and that packet's bytes, this stub reports success once, with all written bytes.
 */
public class SplitWriteOperation {
    public BleBluetooth bluetooth;
    public String serviceUuid;
    public String characteristicUuid;
    /** True sends each chunk after the previous one succeeded; false sends every intervalMillis. */
    public boolean sendNextOnSuccess = true;
    public long intervalMillis;
    /** Told once: success after the last chunk, or the first failure. */
    public WriteCallback callback;
    public Queue<byte[]> dataQueue;
    public int totalCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private boolean failed;

    public void start() {
        writeNext();
    }

    private void writeNext() {
        if (failed) {
            return;
        }
        final byte[] chunk = dataQueue.poll();
        if (chunk == null) {
            if (sendNextOnSuccess) {
                callback.onWriteSuccess(written.toByteArray());
            }
            return;
        }
        GattOperation operation = new GattOperation(bluetooth);
        operation.setCharacteristic(serviceUuid, characteristicUuid);
        final boolean last = dataQueue.isEmpty();
        operation.writeCharacteristic(chunk, new WriteCallback() {
            @Override
            public void onWriteSuccess(byte[] data) {
                written.write(chunk, 0, chunk.length);
                if (sendNextOnSuccess) {
                    handler.postDelayed(SplitWriteOperation.this::writeNext, intervalMillis);
                } else if (last && !failed) {
                    callback.onWriteSuccess(written.toByteArray());
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                if (!failed) {
                    failed = true;
                    dataQueue.clear();
                    callback.onWriteFailure(exception);
                }
            }
        }, characteristicUuid);
        if (!sendNextOnSuccess && !last) {
            handler.postDelayed(this::writeNext, intervalMillis);
        }
    }
}
