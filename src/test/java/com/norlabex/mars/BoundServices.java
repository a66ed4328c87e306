package com.norlabex.mars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.norlabex.mars.subservice.SubsvrBle;
import com.norlabex.mars.subservice.SubsvrDB;
import com.norlabex.mars.subservice.SubsvrDevice;
import com.norlabex.mars.subservice.SubsvrRtk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric answers bindService with a null name and binder. This hands the app's own bound
 * services to the intents the app binds them with (HomeActivity, SubsvrDevice -> SubsvrBle); each
 * service is created, as on Android, when its binding is first used, i.e. after the binder's
 * onCreate has written the paths the services read.
 */
public final class BoundServices {
    private static final List<ServiceController<? extends Service>> created = new ArrayList<>();

    private BoundServices() {
    }

    public static void install() {
        shutDown();
        Application app = RuntimeEnvironment.getApplication();
        register(app, new Intent(app, SubsvrBle.class).setAction(GtBleInterface.class.getName())
                .setPackage(app.getPackageName()));
        register(app, new Intent(app, SubsvrRtk.class));
        register(app, new Intent(app, SubsvrDevice.class));
        register(app, new Intent(app, SubsvrDB.class));
    }

    /**
     * Destroys the services that the bindings created, newest first, as Android does once their
     * clients are gone: left running, their threads would act on the next test's state.
     */
    public static void shutDown() {
        for (int i = created.size() - 1; i >= 0; i--) {
            // A service of an earlier test's application can't reach this one's receivers.
            if (created.get(i).get().getApplication() == RuntimeEnvironment.getApplication()) created.get(i).destroy();
        }
        created.clear();
    }

    private static void register(Application app, Intent intent) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                new ServiceBinder(intent));
    }

    /** Creates the service on first use and answers with the binder of its onBind. */
    private static final class ServiceBinder extends Binder {
        private final Intent intent;
        private IBinder binder;

        ServiceBinder(Intent intent) {
            this.intent = intent;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            if (binder == null) {
                try {
                    Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Service.class);
                    ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
                    created.add(service);
                    binder = service.get().onBind(intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return binder.queryLocalInterface(descriptor);
        }
    }
}
