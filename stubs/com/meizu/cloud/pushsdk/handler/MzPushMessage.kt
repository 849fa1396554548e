// Stand-in for Meizu Push's MzPushMessage (com.meizu.flyme.internet:push-internal, not served by
// the registry reachable here): a notification's title and content.
package com.meizu.cloud.pushsdk.handler

class MzPushMessage(val title: String?, val content: String?) {
    override fun toString() = "MzPushMessage{title=$title, content=$content}"
}
