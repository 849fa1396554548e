// Stand-in for vivo Push's UPSNotificationMessage (vivo push SDK, download only): a notification's content.
package com.vivo.push.model

class UPSNotificationMessage(val content: String?)
