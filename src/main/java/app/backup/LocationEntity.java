/*
 * Mutable holder pairing a string key with a string location value.
 */
package app.backup;

public class LocationEntity {
  public String key;
  public String loc;
}
