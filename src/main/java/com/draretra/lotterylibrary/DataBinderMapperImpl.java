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
 * Mapper for a module with empty lookup tables. Every lookup here yields null or 0, and bindings
 * come only from the dependency mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray emptyLayoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The table is empty, so get returns 0 and the tag check never runs.
        int localizedLayoutId = emptyLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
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
        int localizedLayoutId = emptyLayoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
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
    }

}
