/* Stand-in for the banner-slider library (not served by any registry): only the members the app calls. */
package ss.com.bannerslider.banners;

import android.widget.ImageView;

public class DrawableBanner extends Banner {
    private final int drawable;

    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void show(ImageView view) {
        view.setImageResource(drawable);
    }
}
