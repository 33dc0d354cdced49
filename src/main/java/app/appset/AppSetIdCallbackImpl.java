/*
 * Holds the completion object that the stub passes results to when transaction 1 arrives.
 */
package app.appset;

public final class AppSetIdCallbackImpl extends AppSetIdCallbackBase {

    public final ob.j_2 resultCallback;

	public AppSetIdCallbackImpl(ob.j_2 taskCompletionSource) {
		this.resultCallback = taskCompletionSource;
	}
}
