// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: the callback types of
// ImagePicker.provideMediaItemsFromSet(WithPreload).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;

import java.util.ArrayList;

public class MediaItemsDataSource {
    public interface MediaItemProvider {
        void providerMediaItems(ArrayList<ImageItem> imageItems, ImageSet imageSet);
    }

    public interface MediaItemPreloadProvider {
        void providerMediaItems(ArrayList<ImageItem> imageItems);
    }
}
