/*
 * Static one-call helpers: one adds a Person to a notification builder, and the other sets an
 * image decoder's memory size policy to the value 0.
 */
package androidx.camera.camera2.internal.compat;

import android.app.Notification;
import android.app.Person;
import android.graphics.ImageDecoder;

public final class o_2 {
    public static void k(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static void m(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }
}
