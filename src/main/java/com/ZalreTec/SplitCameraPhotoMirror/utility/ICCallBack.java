/*
 * Receives the adapter position of a tapped list item, as RecyclerFilter reports it.
 */
package com.ZalreTec.SplitCameraPhotoMirror.utility;

public interface ICCallBack {
    void onClick(int position);
}
