// Stand-in for the Banner library, which Maven does not serve.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position is the 0-based index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
