// Stand-in for DataStore's migrate lambda of a SharedPreferences migration (stored, not called here).
package preferences

interface MigrateBlock
