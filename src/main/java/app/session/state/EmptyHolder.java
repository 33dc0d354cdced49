/*
 * Declares a class with no fields, methods or explicit constructor.
 */
package app.session.state;

public class EmptyHolder {
}
