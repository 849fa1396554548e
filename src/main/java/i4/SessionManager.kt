package i4

/** The logged-in user's session values held in memory; logout clears them. */
object SessionManager {
    private val values = HashMap<String, String>()

    fun clear() {
        synchronized(values) { values.clear() }
    }
}
