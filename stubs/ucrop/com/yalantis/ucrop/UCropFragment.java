// Stand-in for uCrop (com.yalantis.ucrop, AndroidX API), which no registry serves: only the fragment's result type,
// which UCropFragmentCallback hands on (the app implements the callback but never shows the fragment; cropping on
// screen is done by UCropActivity and view.UCropView).
package com.yalantis.ucrop;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class UCropFragment extends Fragment {
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
