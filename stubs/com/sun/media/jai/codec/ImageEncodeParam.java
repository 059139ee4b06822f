// Stand-in for JAI's com.sun.media.jai.codec.ImageEncodeParam.
package com.sun.media.jai.codec;

public interface ImageEncodeParam {
}
