// Stand-in for where a database migration reads its old data from (only handed along here).
package capture;

public interface MigrationSource {}
