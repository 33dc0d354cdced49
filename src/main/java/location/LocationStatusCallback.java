/*
 * Binder callback interface with no methods; LocationStatusCallbackStub implements its receiving
 * side.
 */
package location;

import android.os.IInterface;

public interface LocationStatusCallback extends IInterface  {
}
