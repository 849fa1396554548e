// Stand-in for the camera vendor's P2P SDK: the answer of P2PClient.initialize.
package callback

fun interface InitCallback {
    fun result(code: Int, endTime: Long, msg: String?)
}
