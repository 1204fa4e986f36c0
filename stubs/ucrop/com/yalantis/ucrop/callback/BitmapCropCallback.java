// Stand-in for uCrop (com.yalantis.ucrop, AndroidX API), which no registry serves: told where the cropped image was
// written, its offset in the loaded image and its size, or why cropping failed. Called on the main thread.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
