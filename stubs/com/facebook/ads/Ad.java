// Stand-in for the Facebook Audience Network ad service (not its code): the ad type its listener
// callbacks carry.
package com.facebook.ads;

public interface Ad {
}
