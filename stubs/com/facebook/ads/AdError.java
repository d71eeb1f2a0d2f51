// Stand-in for Facebook Audience Network's AdError (ad service, not served here): the offline stand-ins never fail.
package com.facebook.ads;

public class AdError {
}
