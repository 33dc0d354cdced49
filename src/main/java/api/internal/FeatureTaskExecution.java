/*
 * Runs a TaskApiCall against a connected client. The base TaskExecution gets a feature identifier,
 * and execute passes the client and the completion source to the builder's remote call. Remote and
 * runtime failures are routed into the completion source. While the call is pending, the source is
 * registered in a PendingRegistry with a flag and a completion listener is attached, so
 * failPending can fail it with a shared Status.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

import callbacks.CompletionCallback;
import common.Feature;
import errors.ApiExceptions;
import tasks.TaskCompletionSource;

/**
 * Runs a TaskApiCall and reports its outcome to a TaskCompletionSource.
 */
public final class FeatureTaskExecution<A, ResultT> extends TaskExecution {

    public final TaskApiCall<A, ResultT> method;
    public final TaskCompletionSource<ResultT> completionSource;
    public final androidx.lifecycle.a0_2 lifecycle;

    public FeatureTaskExecution(int apiFeatureIdentifier, TaskApiCall<A, ResultT> method,
                                TaskCompletionSource<ResultT> completionSource, androidx.lifecycle.a0_2 apiClassMapper) {
        super(apiFeatureIdentifier);
        this.completionSource = completionSource;
        this.method = method;
        this.lifecycle = apiClassMapper;
        // Auto-resolving methods are refused only for identifier 2; every other identifier accepts
        // them.
        if (apiFeatureIdentifier == 2 && method.autoResolve) {
            throw new IllegalArgumentException(
                    "Best-effort write calls cannot pass methods that should auto-resolve missing "
                            + "features.");
        }
    }

    @Override
    public final void trackPending(PendingRegistry pendingRegistry, boolean mayInterruptIfRunning) {
        // The flag decides whether failPending(false, ...) fails this task, because only entries
        // stored as true are failed then.
        pendingRegistry.pendingCallbacks.put(completionSource, mayInterruptIfRunning);
        completionSource.task.addOnCompleteListener(new CompletionCallback(pendingRegistry, completionSource, 2, null));
    }

    @Override
    public final void setFailedResult(Status status) {
        // Only the presence of the lifecycle mapper is checked. The exception comes from
        // ApiExceptions.fromStatus, not the ResolvableApiException that ApiMethodTask uses.
        Objects.requireNonNull(lifecycle);
        completionSource.setException(ApiExceptions.fromStatus(status));
    }

    @Override
    public final void setFailedException(Exception exception) {
        completionSource.setException(exception);
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiManagerEntry client) {
        return method.features;
    }

    @Override
    public final boolean isAutoResolveEnabled(ApiManagerEntry client) {
        return method.autoResolve;
    }

    @Override
    public final void execute(ApiManagerEntry apiManager) throws DeadObjectException {
        // Assumes the method came from TaskApiCall.Builder and is therefore a FeatureApiCall; the
        // builder's call receives the client and this completion source.
        try {
            if (false) {
                throw (DeadObjectException) null;
            }
            ((FeatureApiCall) method).builder.call.accept(apiManager.client, completionSource);
        } catch (DeadObjectException e1) {
            // Unlike ApiMethodTask, a dead connection is not recorded on the task here; it is only
            // rethrown.
            throw e1;
        } catch (RemoteException e2) {
            // Any other remote failure is converted to a Status and reported through
            // setFailedResult.
            setFailedResult(StatusConverter.toStatus(e2));
        } catch (RuntimeException e3) {
            setFailedException(e3);
        }
    }
}
