/*
 * A ConnectionException subclass that adds no members of its own.
 */
package api.internal;

public final class DefaultClient extends ConnectionException {
}
