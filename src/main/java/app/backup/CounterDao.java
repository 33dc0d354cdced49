/*
 * Declares backup-record storage: varargs writes and deletes, list and single-row reads, and
 * deletes by time or type.
 */
package app.backup;

import java.util.List;

public interface CounterDao {

  void insert(CounterRecord... record);

  void delete(CounterRecord... record);

  List<CounterRecord> getAll();

  List<CounterRecord> getByType(String type);

  CounterRecord getLatestDebugCounters();

  void deleteOlderThan(long timestamp);

  void deleteByType(String type);

  void deleteAll();
}
