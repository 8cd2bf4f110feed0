package com.draretra.lotterylibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper from each data-bound layout to its binding class. A layout root carries the tag
 * "layout/<name>_0", which getLayoutId turns into the layout id and getDataBinder checks before it
 * builds the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    static {

    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // 0 stands for a layout this module does not bind.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {

            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns early, before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        // No layout here has merge roots, so a binding is built from the first view alone.
        return getDataBinder(bindingComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 stands for an unknown layout, both for a null tag and for an unlisted one.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.NAME_TO_LAYOUT_ID.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class LayoutIds {
        static final HashMap<String, Integer> NAME_TO_LAYOUT_ID = new HashMap<>(0);

        static {

        }
    }

}
