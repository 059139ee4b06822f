// Stand-in for JAI's com.sun.media.jai.codec.ImageDecodeParam (no decoder reads one).
package com.sun.media.jai.codec;

public interface ImageDecodeParam {
}
