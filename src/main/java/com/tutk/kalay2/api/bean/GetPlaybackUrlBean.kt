package com.tutk.kalay2.api.bean

/** The playback address of a cloud recording: data.ask_media.url. */
data class GetPlaybackUrlBean(val data: Data) {
    data class Data(val ask_media: AskMedia)

    data class AskMedia(val url: String)
}
