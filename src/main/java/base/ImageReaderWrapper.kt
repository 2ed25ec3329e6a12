/*
 * Wraps an ImageReader and exposes that same reader unchanged.
 */
package base

import android.media.ImageReader

class ImageReaderWrapper(val imageReader: ImageReader)
