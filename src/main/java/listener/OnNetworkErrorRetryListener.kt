package listener

/**
 * Called when the user taps the refresh text of a network-error overlay.
 */
interface OnNetworkErrorRetryListener {
    fun onRetry()
}
