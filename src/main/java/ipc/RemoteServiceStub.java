/*
 * Abstract Binder base for the receiving side, implementing the same CrashReporter interface as
 * the proxy.
 */
package ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteServiceStub extends Binder implements CrashReporter, IInterface {
    public static final int TRANSACTION_NONE = 0;
}
