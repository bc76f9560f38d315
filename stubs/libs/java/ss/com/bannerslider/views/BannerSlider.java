/* Stand-in for the banner-slider library (not served by any registry): only the members the app calls. */
package ss.com.bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.events.OnBannerClickListener;

/** Shows its banners one at a time; a tap reports the slide and moves to the next one. */
public class BannerSlider extends FrameLayout {
    private final ImageView imageView;
    private List<Banner> banners = new ArrayList<>();
    private OnBannerClickListener listener;
    private int position;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (banners.isEmpty()) return;
            if (listener != null) listener.onClick(position);
            show((position + 1) % banners.size());
        });
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        if (!banners.isEmpty()) show(0);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    private void show(int position) {
        this.position = position;
        banners.get(position).show(imageView);
    }
}
