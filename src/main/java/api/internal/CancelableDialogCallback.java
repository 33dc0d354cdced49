/*
 * Empty subclass of DialogCallback that adds no members of its own.
 */
package api.internal;

public final class CancelableDialogCallback extends DialogCallback {
}
