/*
 * Subclass of ApiComponent that adds no members of its own.
 */
package api.internal;

import api.ApiComponent;

public class ConnectionException extends ApiComponent {
}
