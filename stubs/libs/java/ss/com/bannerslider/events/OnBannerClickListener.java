/* Stand-in for the banner-slider library (not served by any registry): only the members the app calls. */
package ss.com.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
