/*
 * Computes window bounds and display density, either from a context's WindowManager or, for an
 * activity, from a selected window-rect backend. The calculator holds no state and is shared
 * through INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowMetricsCalculator implements WindowMetricsCalculatorCompat {
    public static final WindowMetricsCalculator INSTANCE = new WindowMetricsCalculator();

    @Override
    public WindowMetrics computeWindowMetrics(Context context, DensityProvider densityProvider) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(densityProvider);
        Object systemService = context.getSystemService(WindowManager.class);
        WindowManager windowManager = (WindowManager) systemService;
        // Density comes from the context's resources; densityProvider is only null-checked on this
        // path.
        float density = context.getResources().getDisplayMetrics().density;
        return new WindowMetrics(Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()), density);
    }

    @Override
    public WindowMetrics computeActivityWindowMetrics(Activity activity, DensityProvider densityProvider) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(densityProvider);
        WindowRectProvider windowBackend = WindowRectProvider.INSTANCE_HOLDER.selectImplementation();
        // The activity path takes its bounds from the selected backend's cutout rect and its
        // density from densityProvider.
        return new WindowMetrics(new SizeFImpl(windowBackend.getCutoutRect(activity)), densityProvider.getDensity(activity));
    }
}
