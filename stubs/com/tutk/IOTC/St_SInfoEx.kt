// Stand-in for the camera vendor's P2P SDK: session information; Mode is how the session connects.
package com.tutk.IOTC

class St_SInfoEx {
    @JvmField var Mode: Int = 0
}
