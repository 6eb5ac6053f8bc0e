package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObserverAdapterTest {
    private final List<Object> seen = new ArrayList<>();
    private final Function1<Object, Unit> fn = v -> { seen.add(v); return Unit.INSTANCE; };

    @Test
    public void handsLiveDataValuesToItsFunctionOnceForEqualAdapters() {
        MutableLiveData<Object> data = new MutableLiveData<>();
        data.observeForever(new d1_2(1, fn));
        // A second adapter over the same function is the same observer to LiveData.
        data.observeForever(new d1_2(1, fn));
        data.setValue("a");
        androidx.fragment.app.r_2 wrapped = new androidx.fragment.app.r_2(fn);
        MutableLiveData<Object> other = new MutableLiveData<>();
        other.observeForever(new d1_2(0, wrapped));
        other.setValue("b");
        assertEquals(Arrays.asList("a", "b"), seen);
        data.removeObserver(new d1_2(1, fn));
        data.setValue("c");
        assertEquals(2, seen.size());
    }

    @Test
    public void adaptersAreEqualByFunction() {
        assertEquals(new d1_2(1, fn), new d1_2(1, fn));
        assertEquals(new d1_2(1, fn).hashCode(), new d1_2(1, fn).hashCode());
        assertNotEquals(new d1_2(1, fn), new d1_2(1, v -> Unit.INSTANCE));
        androidx.fragment.app.r_2 wrapped = new androidx.fragment.app.r_2(fn);
        assertEquals(new d1_2(0, wrapped), new d1_2(1, wrapped));
        assertNotEquals(new d1_2(0, wrapped), fn);
    }
}
