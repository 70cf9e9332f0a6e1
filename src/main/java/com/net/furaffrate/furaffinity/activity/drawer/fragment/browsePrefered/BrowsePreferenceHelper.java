/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.browsePrefered;

public final class BrowsePreferenceHelper {

  public BrowsePreferenceHelper() {
  }
}
