/*
 * Fluent wrapper over Picasso that loads an image from a Uri into an ImageView, with an optional
 * circular crop and a thin white circular border. from creates a builder around
 * Picasso.get().load(uri), and each option changes that same RequestCreator and returns the
 * builder. into starts the load, so options chained after it do not affect the image already
 * requested.
 */
package club.brivoza.learn.words.units.images;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageRequests {

    public static ImageRequestBuilder from(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    private static class RoundBorderTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap src) {
            final int width = src.getWidth();
            final int height = src.getHeight();

            // The rectangle is inset by half a pixel so a 1-pixel stroke lies fully inside the
            // bitmap.
            RectF rectF = new RectF(0.5f, 0.5f, width - 0.5f, height - 0.5f);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            paint.setStrokeWidth(1.f);
            paint.setAntiAlias(true);

            // Draws straight onto src and returns it, so no new bitmap is created.
            Canvas canvas = new Canvas(src);
            canvas.drawArc(rectF, 0, 360, false, paint);
            canvas.drawArc(rectF, 0, 360, false, paint);

            return src;
        }

        @Override
        public String key() {
            // Picasso adds the transformation key to its cache key, so bordered and plain results
            // of the same Uri are cached apart.
            return "roundBorder";
        }
    }

    private static class CircleTransformation implements Transformation {
        @Override
        public String key() {
            return "circle";
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Crops the centered square of the shorter side. For example, 300x200 gives size 200,
            // x 50 and y 0.
            final int size = Math.min(source.getWidth(), source.getHeight());

            final int x = (source.getWidth() - size) / 2;
            final int y = (source.getHeight() - size) / 2;

            final Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers the whole bitmap, and
            // then it must not be recycled here. In either case the source ends up recycled, which
            // Picasso expects when a new bitmap is returned.
            if (squaredBitmap != source) {
                source.recycle();
            }

            final Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP edges keep the shader from repeating the image outside the square.
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // A circle with radius size/2 centered at (radius, radius) fits the square exactly;
            // pixels outside it stay transparent.
            final float radius = size / 2.0f;
            canvas.drawCircle(radius, radius, radius, paint);

            squaredBitmap.recycle();
            return bitmap;
        }
    }

    public static class ImageRequestBuilder {
        private RequestCreator requestCreator;

        private ImageRequestBuilder(Uri uri) {
            requestCreator = Picasso.get().load(uri);
        }

        public ImageRequestBuilder into(ImageView imageView) {
            // A null callback means load success or failure is not reported back.
            requestCreator.into(imageView, null);
            return this;
        }

        public ImageRequestBuilder circle() {
            requestCreator.transform(new CircleTransformation());
            return this;
        }

        public ImageRequestBuilder roundBorder() {
            requestCreator.transform(new RoundBorderTransformation());
            return this;
        }

        public ImageRequestBuilder placeholder(int drawableRes) {
            requestCreator.placeholder(drawableRes);
            return this;
        }

        /**
         * fit waits until the ImageView has been measured and then scales the image to its size.
         */
        public ImageRequestBuilder fit() {
            requestCreator.fit();
            return this;
        }

        public ImageRequestBuilder centerCrop() {
            // Picasso needs fit or a resize together with centerCrop to know the target size.
            requestCreator.centerCrop();
            return this;
        }
    }
}
