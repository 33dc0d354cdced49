/*
 * A Module exposing a name, subscription id, volatile timestamp and configuration.
 */
package app.cell;

import app.common.ModuleConfig;
import sdk.passive.Module;

public class SignalSnapshot implements Module {
    public String name;
    public Integer subId;
    public volatile long timestamp;
    public ModuleConfig config;
}
