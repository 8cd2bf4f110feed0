/*
 * Maps sixteen layouts to their binding classes through two tables that must stay in step.
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local index from 1 to 16. getDataBinder
 * switches on that index, checks the root view's tag and builds the binding. LayoutIds works the
 * other way, from a full tag string to the R.layout id. collectDependencies adds the base adapters
 * mapper of the data binding library. Adding a layout needs an entry in each table and a new case
 * in the switch with the matching tag and binding class.
 */
package com.draretra.lotterylibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draretra.euromillions.binding.CardBaseBindingImpl;
import com.draretra.euromillions.binding.ColoredTextBindingImpl;
import com.draretra.euromillions.binding.DrawDetailAdditionalChildPrizeBinding;
import com.draretra.euromillions.binding.DrawDetailChildPrizeBinding;
import com.draretra.euromillions.binding.DrawDetailChildResultBinding;
import com.draretra.euromillions.binding.DrawNumberBinding;
import com.draretra.euromillions.binding.FragmentAskFeedbackBinding;
import com.draretra.euromillions.binding.FragmentAskRatingBinding;
import com.draretra.euromillions.binding.FragmentEnjoyAppBinding;
import com.draretra.euromillions.binding.FragmentTicketDetailBindingImpl;
import com.draretra.euromillions.binding.FragmentTicketGridBindingImpl;
import com.draretra.euromillions.binding.ItemDrawBindingImpl;
import com.draretra.euromillions.binding.ItemDrawSummaryBindingImpl;
import com.draretra.euromillions.binding.JackpotStatItemBinding;
import com.draretra.euromillions.binding.ProbabilityBindingImpl;
import com.draretra.euromillions.binding.SingleTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper from each data-bound layout to its binding class. A layout root carries the tag
 * "layout/<name>_0", which getLayoutId turns into the layout id and getDataBinder checks before it
 * builds the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indexes mean something only to the switch in getDataBinder. A layout with no entry
     * reads back as 0, and the capacity of 16 equals the number of entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

    static {
        // Each index here must match the case that builds the binding for the same layout.
        // Renumbering one entry without its case gives that layout another layout's tag check and
        // binding class.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_item, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jackpot_item, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_detail_child_extra, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_detail_additional_child_value, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_stat_number_item, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jackpot_stat_item, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_detail_child_result, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_detail_child_prize, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_detail_additional_child_prize, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draw_detail_child_winnings, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_item, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_probabilites, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ticket_detail, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ask_rating, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ask_feedback, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enjoy_app, 16);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for its single entry.
        final ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The base adapters mapper from the data binding library is the only dependency listed.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // 0 stands for a layout this module does not bind.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Example: R.layout.jackpot_item reads back 2, so its root must carry
        // "layout/jackpot_item_0", and an ItemDrawSummaryBindingImpl is built.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout with an untagged root fails with a RuntimeException instead of
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the one tag for its layout and throws
            // IllegalArgumentException, naming the received tag, on any other value. Every case
            // ends in a return or a throw, so none falls through.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/draw_item_0".equals(tag)) {
                        return new ItemDrawBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_item is invalid. Received: " + tag);
                case 2:
                    if ("layout/jackpot_item_0".equals(tag)) {
                        return new ItemDrawSummaryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jackpot_item is invalid. Received: " + tag);
                case 3:
                    if ("layout/draw_detail_child_extra_0".equals(tag)) {
                        return new ColoredTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_detail_child_extra is invalid. Received: " + tag);
                case 4:
                    if ("layout/draw_detail_additional_child_value_0".equals(tag)) {
                        return new SingleTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_detail_additional_child_value is invalid. Received: " + tag);
                case 5:
                    if ("layout/row_stat_number_item_0".equals(tag)) {
                        return new DrawNumberBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_stat_number_item is invalid. Received: " + tag);
                case 6:
                    if ("layout/jackpot_stat_item_0".equals(tag)) {
                        return new JackpotStatItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for jackpot_stat_item is invalid. Received: " + tag);
                case 7:
                    if ("layout/draw_detail_child_result_0".equals(tag)) {
                        return new DrawDetailChildResultBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_detail_child_result is invalid. Received: " + tag);
                case 8:
                    if ("layout/draw_detail_child_prize_0".equals(tag)) {
                        return new DrawDetailChildPrizeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_detail_child_prize is invalid. Received: " + tag);
                case 9:
                    if ("layout/draw_detail_additional_child_prize_0".equals(tag)) {
                        return new DrawDetailAdditionalChildPrizeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_detail_additional_child_prize is invalid. Received: " + tag);
                case 10:
                    if ("layout/draw_detail_child_winnings_0".equals(tag)) {
                        return new FragmentTicketGridBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for draw_detail_child_winnings is invalid. Received: " + tag);
                case 11:
                    if ("layout/ticket_item_0".equals(tag)) {
                        return new CardBaseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ticket_item is invalid. Received: " + tag);
                case 12:
                    if ("layout/activity_probabilites_0".equals(tag)) {
                        return new ProbabilityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_probabilites is invalid. Received: " + tag);
                case 13:
                    if ("layout/fragment_ticket_detail_0".equals(tag)) {
                        return new FragmentTicketDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ticket_detail is invalid. Received: " + tag);
                case 14:
                    if ("layout/fragment_ask_rating_0".equals(tag)) {
                        return new FragmentAskRatingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ask_rating is invalid. Received: " + tag);
                case 15:
                    if ("layout/fragment_ask_feedback_0".equals(tag)) {
                        return new FragmentAskFeedbackBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ask_feedback is invalid. Received: " + tag);
                case 16:
                    if ("layout/fragment_enjoy_app_0".equals(tag)) {
                        return new FragmentEnjoyAppBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_enjoy_app is invalid. Received: " + tag);
            }
        }
        // Layouts that are absent from the lookup return null instead of throwing.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array yields null without consulting the lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        // No layout here has merge roots, so a binding is built from the first view alone.
        return getDataBinder(bindingComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // The lookup uses the full tag text, including the "layout/" prefix and the "_0" suffix;
        // for example, "layout/ticket_item_0" gives R.layout.ticket_item.
        Integer tmpVal = LayoutIds.NAME_TO_LAYOUT_ID.get(tag);
        // A missing entry is turned into 0 here, because unboxing the null would throw.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holder class whose map is built on the first call to getLayoutId, not when the mapper class
     * itself loads.
     */
    private static class LayoutIds {
        /**
         * The keys are the same tag strings that the switch in getDataBinder compares against, so
         * both places must stay identical.
         */
        static final HashMap<String, Integer> NAME_TO_LAYOUT_ID = new HashMap<>(16);

        static {
            // Sixteen entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
            NAME_TO_LAYOUT_ID.put("layout/draw_item_0", R.layout.draw_item);
            NAME_TO_LAYOUT_ID.put("layout/jackpot_item_0", R.layout.jackpot_item);
            NAME_TO_LAYOUT_ID.put("layout/draw_detail_child_extra_0", R.layout.draw_detail_child_extra);
            NAME_TO_LAYOUT_ID.put("layout/draw_detail_additional_child_value_0", R.layout.draw_detail_additional_child_value);
            NAME_TO_LAYOUT_ID.put("layout/row_stat_number_item_0", R.layout.row_stat_number_item);
            NAME_TO_LAYOUT_ID.put("layout/jackpot_stat_item_0", R.layout.jackpot_stat_item);
            NAME_TO_LAYOUT_ID.put("layout/draw_detail_child_result_0", R.layout.draw_detail_child_result);
            NAME_TO_LAYOUT_ID.put("layout/draw_detail_child_prize_0", R.layout.draw_detail_child_prize);
            NAME_TO_LAYOUT_ID.put("layout/draw_detail_additional_child_prize_0", R.layout.draw_detail_additional_child_prize);
            NAME_TO_LAYOUT_ID.put("layout/draw_detail_child_winnings_0", R.layout.draw_detail_child_winnings);
            NAME_TO_LAYOUT_ID.put("layout/ticket_item_0", R.layout.ticket_item);
            NAME_TO_LAYOUT_ID.put("layout/activity_probabilites_0", R.layout.activity_probabilites);
            NAME_TO_LAYOUT_ID.put("layout/fragment_ticket_detail_0", R.layout.fragment_ticket_detail);
            NAME_TO_LAYOUT_ID.put("layout/fragment_ask_rating_0", R.layout.fragment_ask_rating);
            NAME_TO_LAYOUT_ID.put("layout/fragment_ask_feedback_0", R.layout.fragment_ask_feedback);
            NAME_TO_LAYOUT_ID.put("layout/fragment_enjoy_app_0", R.layout.fragment_enjoy_app);
        }
    }

}
