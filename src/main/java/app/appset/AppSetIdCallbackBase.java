/*
 * Abstract layer between the binder stub and the concrete callback; it adds nothing.
 */
package app.appset;

public abstract class AppSetIdCallbackBase extends AppSetIdCallbackStub {
}
