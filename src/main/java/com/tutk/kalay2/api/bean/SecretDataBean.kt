package com.tutk.kalay2.api.bean

/** What a paired camera reported to the device manager: its [SecretData.udid] and Base64 JSON credential (`{"av": password}`). */
data class SecretDataBean(val result: Result) {
    data class Result(val secretData: SecretData)
    data class SecretData(val udid: String, val credential: String)
}
