/*
 * Mutable row holder with an id, a timestamp, a type tag and a text payload; toString prints every
 * field except id.
 */
package app.backup;

public class CounterRecord {

  public long id;

  public long timestamp;

  public String type;

  public String data;

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("BackupData{");
    sb.append("timestamp=")
        .append(timestamp);
    sb.append(", type='")
        .append(type).append('\'');
    sb.append(", data='")
        .append(data).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
