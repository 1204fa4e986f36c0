// Stand-in for ypx ImagePicker (com.ypx.imagepicker), which no registry serves: an album (a folder of images), or the
// set of all images (id ID_ALL_MEDIA, always first in the list ImagePicker.provideMediaSets gives).
package com.ypx.imagepicker.bean;

import java.io.Serializable;

public class ImageSet implements Serializable {
    public static final String ID_ALL_MEDIA = "-1";

    public String id;
    public String name;
    /** number of images */
    public int count;
    /** the newest image, shown as the album's cover (null for an empty set) */
    public ImageItem cover;
    public String coverPath;
}
