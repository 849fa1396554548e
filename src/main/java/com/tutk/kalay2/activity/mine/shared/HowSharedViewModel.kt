/*
 * Empty subclass of BaseViewModel with no state of its own.
 */
package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel

class HowSharedViewModel: BaseViewModel()
