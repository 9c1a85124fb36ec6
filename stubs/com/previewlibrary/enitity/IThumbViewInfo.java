/*
 * Stand-in for com.previewlibrary.enitity.IThumbViewInfo (ZoomPreviewPicture; the package name is
 * the library's own spelling). The library is not served here. It is the item a BasePhotoFragment
 * shows; ImageDownloadFragment reads getUrl().
 */
package com.previewlibrary.enitity;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
