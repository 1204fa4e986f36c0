// Stand-in for uCrop (com.yalantis.ucrop, AndroidX API), which no registry serves: what a host of UCropFragment is
// told (the busy state, then the result).
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
