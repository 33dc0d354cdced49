/*
 * Empty deprecated interface that declares no methods or constants.
 */
package mediation.bridge;

@Deprecated
public interface DeprecatedMarkerA {}
