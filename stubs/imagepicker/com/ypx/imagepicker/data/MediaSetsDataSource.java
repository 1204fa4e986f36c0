// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: the callback type of
// ImagePicker.provideMediaSets.
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageSet;

import java.util.ArrayList;

public class MediaSetsDataSource {
    public interface MediaSetProvider {
        void providerMediaSets(ArrayList<ImageSet> imageSets);
    }
}
