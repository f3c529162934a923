/*
 * Checks the generated data-binding mapper for this module. It has exactly one dependency, the
 * base adapters mapper, and maps no layouts, so tag lookups give 0, binder lookups give null, and
 * BR id 0 maps to "_all".
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.databinding.DataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void dependsOnBaseAdaptersAndMapsNoLayouts() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();

        List<DataBinderMapper> deps = mapper.collectDependencies();
        assertEquals(1, deps.size());
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, deps.get(0).getClass());

        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("unknown"));
        assertEquals("_all", mapper.convertBrIdToString(0));

        // Null, single-view and empty-array inputs with layout id 1 all return null rather than
        // throwing.
        assertNull(mapper.getDataBinder(null, (View) null, 1));
        assertNull(mapper.getDataBinder(null, (View[]) null, 1));
        assertNull(mapper.getDataBinder(null, new View[0], 1));
    }
}
