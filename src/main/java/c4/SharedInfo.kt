package c4

/**
 * One sharing of a device between two accounts: [pk] names it on the server, [fromName] is the
 * sharing account, [receiver] the account it is shared with; [state] is new, accept, reject or remove.
 */
data class SharedInfo(
    val pk: String?, val udid: String?, val deviceName: String, val fromName: String, val receiver: String,
    val allowLive: Boolean, val allowCloud: Boolean, val state: String,
)
