/*
 * Bare BaseViewModel subclass that defines nothing extra.
 */
package com.tutk.kalay2.activity.share

import com.tutk.kalay2.base.BaseViewModel

class SharedStartViewModel: BaseViewModel()
