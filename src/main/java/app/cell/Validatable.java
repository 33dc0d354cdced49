/*
 * Declares isValid, which the module uses to ask whether a record holds reportable counts.
 */
package app.cell;

public interface Validatable {
    public boolean isValid();
}
