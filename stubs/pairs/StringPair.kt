// Stands in for Kotlin's Pair as the app's map helpers take it (a key and a value).
package pairs

class StringPair(@JvmField val first: String, @JvmField val second: Any?)
