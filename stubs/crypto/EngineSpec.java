// Stand-in for the engine type that Tink's merged EngineWrapper constructor takes (type only).
package crypto;

public interface EngineSpec {
}
