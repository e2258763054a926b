// Stand-in for Audience Network's Ad type (no registry serves the SDK).
package com.facebook.ads;

public interface Ad {
}
