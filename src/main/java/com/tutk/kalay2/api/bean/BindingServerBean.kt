package com.tutk.kalay2.api.bean

/** The answer to the binding-server question: the cloud server a device records to. */
data class BindingServerBean(val data: BindingServerData?)

data class BindingServerData(val get_binding_server: String?)
