package belvivo.sdk.uximage;

/**
 * ImageLoader's request under other builder names; the ride-share home and invite dialog call
 * ImageLoader itself.
 */
public class UXImageLoader {

    public static Builder with(UXImageView imageView) {
        return new Builder(imageView);
    }

    public static class Builder extends ImageLoader.RequestBuilder {
        public Builder(UXImageView view) {
            super(view);
        }

        public Builder setImageUrl(String url) {
            load(url);
            return this;
        }

        public Builder setImageResource(int resId) {
            load(resId);
            return this;
        }

        public Builder asCircle() {
            circle();
            return this;
        }

        public Builder setPlaceholder(int resId) {
            placeholder(resId);
            return this;
        }

        public Builder setBorder(int width, int color) {
            border(width, color);
            return this;
        }
    }
}
