/* Stand-in for the banner-slider library (not served by any registry): only the members the app calls. */
package ss.com.bannerslider.banners;

import android.widget.ImageView;

/** One slide of a BannerSlider. */
public abstract class Banner {
    public abstract void show(ImageView view);
}
