package com.tutk.kalay2.activity.home

import androidx.fragment.app.Fragment

/** PLACEHOLDER while the device list is written (replaced in this same change). */
class DeviceListFragment : Fragment()
