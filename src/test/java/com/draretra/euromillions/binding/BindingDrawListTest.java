/*
 * Checks that a DrawListAdapter row shows a draw's numbers and keeps following the
 * ExtraGamePresenter held in its item view's tag. A one-draw list is bound by calling
 * onCreateViewHolder and onBindViewHolder directly, and the seven number texts are read from the
 * row's binding. A new ticket is then given to that presenter and the main looper is idled, so the
 * pending binding update lands before the texts are read again.
 */
package com.draretra.euromillions.binding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.draw.list.DrawListAdapter;
import com.draretra.euromillions.presentation.extras.ExtraGamePresenter;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.ticket.GameCode;

import java.util.Collections;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Uses the plain Application class rather than the app's own, and the US-English locale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", application = android.app.Application.class)
public class BindingDrawListTest {

    @Test
    public void drawRowShowsItsNumbersAndFollowsItsPresenter() {
        Context context = RuntimeEnvironment.getApplication();
        new ContextProfileRepository(context).saveProfile(Country.FRANCE);
        DrawListAdapter adapter = new DrawListAdapter(context, Country.FRANCE);
        adapter.setDraws(Collections.singletonList(draw(4, 11, 23, 38, 50, 2, 9)));

        // The FrameLayout only serves as the parent for inflation; the view type is the one the
        // adapter reports for position 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // The binding is reached through the adapter's own holder type, so the cast holds only for
        // rows that holder builds.
        ItemDrawBinding row = (ItemDrawBinding) ((DrawListAdapter.DrawViewHolder) holder).getBinding();
        assertEquals("4 11 23 38 50 2 9", numbers(row));

        // A new ticket refills the presenter's number lists; the row follows on the next frame.
        ((ExtraGamePresenter) holder.itemView.getTag()).setTicket(draw(1, 2, 3, 4, 5, 11, 12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 2 3 4 5 11 12", numbers(row));
    }

    /**
     * Builds a draw whose first five counts become NORMAL lines and the rest SPECIAL lines, in the
     * order given. For draw(4, 11, 23, 38, 50, 2, 9) that gives the numbers 4 11 23 38 50 and the
     * stars 2 9. Game code, draw number 7 and date are fixed, as the row is only checked for its
     * numbers.
     */
    private static Draw draw(int... counts) {
        Draw draw = new Draw(new GameCode((short) 1, "EUROMILLIONS"), 7);
        draw.setDate(new LocalDate(2020, 1, 3));
        for (int i = 0; i < counts.length; i++) {
            OrderLine line = new OrderLine();
            line.setType(i < 5 ? OrderType.NORMAL : OrderType.SPECIAL);
            line.setCount((short) counts[i]);
            draw.getTickets().add(line);
        }
        return draw;
    }

    /**
     * Joins the texts of views six to ten and then thirteen and fourteen with spaces, the same
     * order in which draw() lays out numbers and stars.
     */
    private static String numbers(ItemDrawBinding row) {
        return row.textItemSix.getText() + " " + row.textItemSeven.getText() + " " + row.textItemEight.getText()
                + " " + row.textItemNine.getText() + " " + row.textItemTen.getText()
                + " " + row.textItemThirteen.getText() + " " + row.textItemFourteen.getText();
    }
}
