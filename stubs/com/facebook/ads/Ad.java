// Stand-in for Facebook Audience Network's Ad type (ad service, not served here).
package com.facebook.ads;

public interface Ad {
}
