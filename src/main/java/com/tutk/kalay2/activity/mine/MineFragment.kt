package com.tutk.kalay2.activity.mine

import androidx.fragment.app.Fragment

/** PLACEHOLDER while the mine tab is written (replaced in this same change). */
class MineFragment : Fragment()
