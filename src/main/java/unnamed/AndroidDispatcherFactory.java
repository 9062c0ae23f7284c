package unnamed;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class AndroidDispatcherFactory implements oi5 {
    @Override
    public String a() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public ni5 b(List allFactories) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            return new lo3(no3.a(mainLooper, true), null, 2, null);
        }
        yb8.a("The main looper is not available");
        return null;
    }

    // Integer.MAX_VALUE / 2
    @Override
    public int c() {
        return 1073741823;
    }
}
