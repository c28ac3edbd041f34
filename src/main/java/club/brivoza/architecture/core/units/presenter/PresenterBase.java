package club.brivoza.architecture.core.units.presenter;

import club.brivoza.architecture.core.units.ServiceController;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

abstract class PresenterBase extends ServiceController {

    /**
     * Starts at a random positive value, so ids carried by activities restored from an earlier
     * process do not match holders of this one.
     */
    private final AtomicInteger nextViewId = new AtomicInteger(1 + new Random().nextInt(Integer.MAX_VALUE / 2));

    @Override
    protected void onStart() {
    }

    protected int generateViewId() {
        return nextViewId.getAndIncrement();
    }
}
