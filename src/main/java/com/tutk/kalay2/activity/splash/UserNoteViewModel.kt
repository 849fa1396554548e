/*
 * Empty BaseViewModel subclass, relying entirely on inherited behaviour.
 */
package com.tutk.kalay2.activity.splash

import com.tutk.kalay2.base.BaseViewModel

class UserNoteViewModel: BaseViewModel()
