// Stand-in for Meizu Push's status messages (com.meizu.flyme.internet:push-internal, not served
// by the registry reachable here): a registration's push id, an unregistration's outcome, and the
// switch, tag and alias results the app ignores.
package com.meizu.cloud.pushsdk.platform.message

class RegisterStatus(val pushId: String?)

class UnRegisterStatus(val isUnRegisterSuccess: Boolean)

class PushSwitchStatus

class SubTagsStatus

class SubAliasStatus
