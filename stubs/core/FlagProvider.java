// Stand-in for a Mobile Ads SDK internal flag provider (type only).
package core;

public final class FlagProvider {
}
