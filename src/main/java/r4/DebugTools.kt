package r4

/** Debug mode, switched on at start when "sp_open_debug" is stored: turns on Logger.debug output. */
object DebugTools {
    @Volatile
    var enabled = false
        private set

    fun enable() {
        enabled = true
    }

    // mine: the about page's four logo taps switch debug mode off again.
    fun disable() {
        enabled = false
    }
}
