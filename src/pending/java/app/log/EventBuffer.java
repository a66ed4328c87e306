/*
 * Stores status events for later reading and forwards each one to registered listeners. addEvent
 * notifies the listeners, raises maxLevel, then files the event: the first 150 go to recent and
 * later ones go to a fixed-size ring that drops its oldest entry when full. getEvents returns a
 * snapshot with recent first, then the ring from oldest to newest.
 */
package app.log;

import app.buffer.RingBuffer;
import app.status.Status;
import app.status.StatusEvent;
import app.status.StatusListener;
import app.util.MonitorLock;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventBuffer {
    public final ArrayList recent = new ArrayList<>();
    public final RingBuffer<Status> overflow = new RingBuffer<>();
    public final MonitorLock lock = new MonitorLock();
    public int maxLevel = 0;
    public final ArrayList listeners = new ArrayList<>();
    public final MonitorLock listenerLock = new MonitorLock();

    public final void addEvent(StatusEvent event) {
        // Listeners are called before the event is stored, so they see every event, including ones
        // the ring later drops.
        synchronized (this.listenerLock) {
            Iterator<StatusListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onStatus(event);
            }
        }
        int i = event.level;
        int i2 = this.maxLevel;
        // maxLevel only grows, so it holds the highest level seen so far.
        if (i > i2) {
            this.maxLevel = i;
        }
        synchronized (this.lock) {
            // The first 150 events are kept; later ones go to a ring buffer.
            if (this.recent.size() < 150) {
                this.recent.add(event);
            } else {
                RingBuffer aVar = this.overflow;
                Object[] objArr = aVar.items;
                int i3 = aVar.tail;
                objArr[i3] = event;
                int i4 = i3 + 1;
                aVar.tail = i4;
                int i5 = aVar.capacity;
                if (i4 == i5) {
                    aVar.tail = 0;
                }
                // Once count reaches capacity, head advances along with tail, so the oldest entry
                // is overwritten; with capacity 3, for instance, a fourth overflow event replaces
                // the first and head moves to index 1.
                int i6 = aVar.count;
                if (i6 < i5) {
                    aVar.count = i6 + 1;
                } else {
                    int i7 = aVar.head + 1;
                    aVar.head = i7;
                    if (i7 == i5) {
                        aVar.head = 0;
                    }
                }
            }
        }
    }

    public final ArrayList getEvents() {
        ArrayList arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList(this.recent);
            RingBuffer aVar = this.overflow;
            aVar.getClass();
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < aVar.count; i++) {
                if (i < 0 || i >= aVar.count) {
                    arrayList2.add(null);
                } else {
                    // Indexing from head modulo capacity reads the ring oldest first, even after
                    // tail has wrapped around.
                    arrayList2.add(aVar.items[(aVar.head + i) % aVar.capacity]);
                }
            }
            arrayList.addAll(arrayList2);
        }
        return arrayList;
    }
}
