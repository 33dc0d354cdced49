/*
 * Task that, when executed, has its CellInfoProvider's listener holder notify a
 * ConnectionCallbackAdapter bound to this task.
 */
package location;

public final class LocationConnectTask extends locationapi.CallbackTask {
	public final ListenerRegistration client;
	
	public LocationConnectTask(ListenerRegistration client) {
		this.client = client;
	}

	@Override
	public final void execute() {
		CellInfoProvider locationLayer = (CellInfoProvider) client;

		locationLayer.getListenerHolder().notifyListener(new ConnectionCallbackAdapter( this));
	}
}
