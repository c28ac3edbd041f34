package club.brivoza.architecture;

/**
 * Library references collection.
 */
public final class R {

    private R() {
    }

    public static final class string {

        public static final int brivoza_lib_name = 2131493239;

        private string() {
        }
    }
}
