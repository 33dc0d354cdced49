/*
 * Base for API calls that report their outcome through a TaskCompletionSource. Subclasses supply
 * doExecute, and execute wraps it so that each caught failure is set on the completion source.
 * Remote failures are converted to a Status and wrapped in ResolvableApiException, while runtime
 * failures are passed through unchanged. A DeadObjectException is also rethrown to the caller of
 * execute after the task is failed.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.ResolvableApiException;
import tasks.TaskCompletionSource;

public abstract class ApiMethodTask extends TaskExecution {

    /**
     * Shared with whoever holds its task; every failure path in this class sets an exception on
     * it.
     */
    public final TaskCompletionSource completionSource;

    public ApiMethodTask(int apiFeatureIdentifier, TaskCompletionSource completionSource) {
        super(apiFeatureIdentifier);
        this.completionSource = completionSource;
    }

    /**
     * Performs the actual call against the connected client; execute wraps it so failures reach
     * the completion source.
     */
    public abstract void doExecute(ApiManagerEntry client);

    @Override
    public final void setFailedResult(Status status) {
        this.completionSource.setException(new ResolvableApiException(status));
    }

    @Override
    public final void setFailedException(Exception e) {
        this.completionSource.setException(e);
    }

    @Override
    public final void execute(ApiManagerEntry client) throws DeadObjectException {
        try {
            if (false) {
                throw (DeadObjectException) null;
            }
            doExecute(client);
        } catch (DeadObjectException e) {
            Status status = StatusConverter.toStatus(e);
            this.completionSource.setException(new ResolvableApiException(status));
            throw e;
        } catch (RemoteException e) {
            Status status = StatusConverter.toStatus(e);
            this.completionSource.setException(new ResolvableApiException(status));
        } catch (RuntimeException e) {
            this.completionSource.setException(e);
        }
    }
}
