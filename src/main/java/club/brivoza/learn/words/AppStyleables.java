package club.brivoza.learn.words;

/**
 * The custom views' attribute arrays for obtainStyledAttributes. Each array keeps the index order
 * its view reads (see res/values/attrs.xml).
 */
public final class AppStyleables {

    private AppStyleables() {
    }

    public static final class Attrs {

        // 0 image, 1 title
        public static final int[] Bookmark = R.styleable.Bookmark;
        // 0 subtext, 1 button icon, 2 label, 3 button orientation
        public static final int[] CustButton = R.styleable.CustButton;
        // 0 short text
        public static final int[] CustTextView = R.styleable.CustTextView;
        // 0 fill color, 1 image
        public static final int[] FloatingButton = R.styleable.FloatingButton;
        // 0 load factor
        public static final int[] PageView = R.styleable.PageView;

        private Attrs() {
        }
    }
}
