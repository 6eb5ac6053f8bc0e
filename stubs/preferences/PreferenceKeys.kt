// Stand-in for DataStore's MIGRATE_ALL_KEYS: the key set meaning "every stored preference".
package preferences

object PreferenceKeys {
    @JvmField val ALL: Set<String> = LinkedHashSet()
}
