/*
 * Wraps one object, _flag_, whose type depends on the method used: dispatchCall casts it to
 * TrackingHost, openDocument to a byte array, and get to a ValueProvider of a Context. Each
 * instance must therefore be built with the object its caller's method expects, or that cast
 * throws ClassCastException. dispatchCall chooses a LogChannel by level and call kind, then logs
 * the method name with its arguments.
 */
package app.log;

import android.content.Context;

import app.di.InstanceFactory;
import app.inject.ValueProvider;
import app.pdf.PdfSource;
import app.tracking.LogChannel;
import app.tracking.TrackingHost;
import app.tracking.TrackingLogger;
import app.tracking.TrackingService;

import com.shockwave.pdfium.PdfiumCore;

import java.util.HashSet;
import java.util.List;

public final class PdfModule implements PdfSource, InstanceFactory {
    public final Object _flag_;

    public PdfModule() {
        _flag_ = new HashSet();
    }

    public PdfModule(Object _Java) {
        _flag_ = _Java;
    }

    public final void dispatchCall(int i, String methodName, List args, boolean isOneWay, boolean isVoid) {
        TrackingLogger offset;
        LogChannel consumerOffset;
        // i is one-based: i2 of 0 picks firstLevel, 1 the second-level channels, 3 fourthLevel and
        // 4 the fifth-level channels; any other value, including an i2 of 2, picks defaultLevel.
        int i2 = i - 1;
        TrackingHost remoteTApplicationException = (TrackingHost) this._flag_;
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 3) {
                    if (i2 == 4) {
                        // isOneWay is checked first, so when both flags are true the flagged
                        // channel wins; otherwise isVoid chooses between the alternate channel and
                        // the plain one.
                        if (isOneWay) {
                            offset = ((TrackingService) remoteTApplicationException.service).logger;
                            TrackingService.checkReady(offset);
                            consumerOffset = offset.fifthLevelFlagged;
                        } else {
                            if (!isVoid) {
                                offset = ((TrackingService) remoteTApplicationException.service).logger;
                                TrackingService.checkReady(offset);
                                consumerOffset = offset.fifthLevel;
                            } else {
                                offset = ((TrackingService) remoteTApplicationException.service).logger;
                                TrackingService.checkReady(offset);
                                consumerOffset = offset.fifthLevelAlternate;
                            }
                        }
                    } else {
                        offset = ((TrackingService) remoteTApplicationException.service).logger;
                        TrackingService.checkReady(offset);
                        consumerOffset = offset.defaultLevel;
                    }
                } else {
                    offset = ((TrackingService) remoteTApplicationException.service).logger;
                    TrackingService.checkReady(offset);
                    consumerOffset = offset.fourthLevel;
                }
            } else if (isOneWay) {
                offset = ((TrackingService) remoteTApplicationException.service).logger;
                TrackingService.checkReady(offset);
                consumerOffset = offset.secondLevelFlagged;
            } else if (!isVoid) {
                offset = ((TrackingService) remoteTApplicationException.service).logger;
                TrackingService.checkReady(offset);
                consumerOffset = offset.secondLevel;
            } else {
                offset = ((TrackingService) remoteTApplicationException.service).logger;
                TrackingService.checkReady(offset);
                consumerOffset = offset.secondLevelAlternate;
            }
        } else {
            offset = ((TrackingService) remoteTApplicationException.service).logger;
            TrackingService.checkReady(offset);
            consumerOffset = offset.firstLevel;
        }
        // The argument count picks the call: one, two or three arguments are passed along with
        // methodName, while zero or more than three log methodName alone and drop the arguments.
        int size = args.size();
        if (size == 1) {
            consumerOffset.logArg(args.get(0), methodName);
        } else if (size == 2) {
            consumerOffset.logTwoArgs(args.get(0), methodName, args.get(1));
        } else if (size != 3) {
            consumerOffset.log(methodName);
        } else {
            consumerOffset.logThreeArgs(methodName, args.get(0), args.get(1), args.get(2));
        }
    }

    @Override
    public final com.shockwave.pdfium.a_2 openDocument(Context context, PdfiumCore pdfiumCore, String str) {
        // Works only when the module was built with a byte array; those bytes and str go straight
        // to the PdfiumCore call.
        return pdfiumCore.i(str, (byte[]) this._flag_);
    }

    @Override
    public final Object get() {
        // Resolves the Context from the provider on each call and returns its package name.
        String packageName = ((Context) ((ValueProvider) this._flag_).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        // A null package name is raised as this exception rather than returned, which keeps the
        // non-null contract of an @Provides method.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
