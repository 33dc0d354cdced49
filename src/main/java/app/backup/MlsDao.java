/*
 * Declares storing location entities and reading one back by key.
 */
package app.backup;

public interface MlsDao {
  void insert(LocationEntity... lcs);

  LocationEntity getByKey(String key);
}
