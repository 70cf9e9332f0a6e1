package com.net.furaffrate.furaffinity.activity

import androidx.fragment.app.Fragment

/**
 * Dummy empty Fragment.
 */

class InitFragment: Fragment()
