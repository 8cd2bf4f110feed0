/*
 * Renders one lottery grid as up to 18 text slots, NORMAL selections first and SPECIAL ones after,
 * with an optional option label and, in winnings mode, a formatted winnings line. Data arrives
 * through the three GridDataListener setters, either directly or through the static helpers that
 * cast a View, and each setter stores its value and then calls refreshGrid. refreshGrid draws
 * nothing until every field its mode needs is set, so the setters may be called in any order. The
 * mode and the click option come from XML attributes read in the constructor, and the country
 * profile decides which side-game winnings text is used.
 */
package com.draretra.euromillions.presentation.common.view.userFilledGrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.base.store.ProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
import com.draretra.lotterylibrary.f.d.slip.BetSlip;
import com.draretra.lotterylibrary.f.d.slip.Pick;
import com.draretra.lotterylibrary.common.format.CurrencyFormatter;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class UserFilledGridView
extends RelativeLayout
implements View.OnClickListener, GridDataListener {
    /**
     * The slip being shown; it is null until setDraw is called, and refreshGrid draws nothing
     * while it is null.
     */
    private BetSlip draw;
    /**
     * Holds the 18 slots in layout order; refreshGrid writes to them by a running index.
     */
    private List<TextView> numberViews;
    private TextView optionText;
    private TextView winningsText;
    private RelativeLayout container;
    private GridMode gridMode;
    /**
     * Sent as the id of GridClickEvent on click; it is -1 when the attribute is absent.
     */
    private int gridOption;
    /**
     * Selections to highlight as matched; refreshGrid compares them with OrderLine equality.
     */
    private List<OrderLine> foundNumbers;
    /**
     * Prize bets searched by getPrizeAmount; a DRAW_WINNINGS grid needs these and foundNumbers
     * before it draws anything.
     */
    private List<Bet> prizeTiers;
    private ProfileRepository countrySettings;

    public UserFilledGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.draw = null;
        this.foundNumbers = null;
        this.prizeTiers = null;
        // initViews must run before readAttributes, because readAttributes changes winningsText
        // and container, and both are bound in initViews.
        this.initViews();
        this.initCountrySettings();
        this.readAttributes(attrs);
        // The view listens to its own clicks, but onClick acts only in TICKET mode.
        this.setOnClickListener(this);
    }

    /**
     * The list is cleared rather than replaced when it already exists, so repeated calls keep one
     * list. refreshGrid indexes these slots directly, so a draw's NORMAL and SPECIAL selections
     * together must not exceed 18.
     */
    private void bindNumberViews(View container) {
        if (this.numberViews != null) {
            this.numberViews.clear();
        } else {
            this.numberViews = new ArrayList<TextView>();
        }
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber1));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber2));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber3));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber4));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber5));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber6));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber7));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber8));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber9));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber10));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber11));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber12));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber13));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber14));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber15));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber16));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber17));
        this.numberViews.add((TextView)container.findViewById(R.id.txtNumber18));
    }

    private void initCountrySettings() {
        this.countrySettings = new ContextProfileRepository(this.getContext());
    }

    /**
     * Returns an empty string when the description has no tier entry for this side game
     * (parseTierIndex gives -1, and a tier of 0 is rejected too). updateWinningsText then falls
     * back to the generic label. Otherwise the label takes the plan amount first and the side-game
     * tier prize second, both formatted in the given currency.
     */
    private String buildEuromillionsPlusText(String[] tiers, Currency currency) {
        int tierIndex = this.parseTierIndex(tiers, R.string.emlib_euromillions_plus_game_name);
        String prizeAmount = "";
        if (tierIndex > 0) {
            prizeAmount = CurrencyFormatter.format(this.getContext(), currency, this.getPrizeAmount("EUROMILLIONS_PLUS", tierIndex));
            prizeAmount = this.getResources().getString(R.string.lbl_draw_detail_grid_winnings_euromillions_plus, CurrencyFormatter.format(this.getContext(), currency, this.draw.getPlan().getAmount()), prizeAmount);
        }
        return prizeAmount;
    }

    /**
     * Same steps as buildEuromillionsPlusText, using the EXTRALUX bet code and the Extra Lux game
     * name and label.
     */
    private String buildExtraLuxText(String[] tiers, Currency currency) {
        int tierIndex = this.parseTierIndex(tiers, R.string.emlib_extra_lux_game_name);
        String prizeAmount = "";
        if (tierIndex > 0) {
            prizeAmount = CurrencyFormatter.format(this.getContext(), currency, this.getPrizeAmount("EXTRALUX", tierIndex));
            prizeAmount = this.getResources().getString(R.string.lbl_draw_detail_grid_winnings_extra_lux, CurrencyFormatter.format(this.getContext(), currency, this.draw.getPlan().getAmount()), prizeAmount);
        }
        return prizeAmount;
    }

    /**
     * Same steps as buildEuromillionsPlusText, using the SWISS_WIN bet code and the SwissWin game
     * name and label.
     */
    private String buildSwissWinText(String[] tiers, Currency currency) {
        int tierIndex = this.parseTierIndex(tiers, R.string.emlib_swisswin_game_name);
        String prizeAmount = "";
        if (tierIndex > 0) {
            prizeAmount = CurrencyFormatter.format(this.getContext(), currency, this.getPrizeAmount("SWISS_WIN", tierIndex));
            prizeAmount = this.getResources().getString(R.string.lbl_draw_detail_grid_winnings_swiss_win, CurrencyFormatter.format(this.getContext(), currency, this.draw.getPlan().getAmount()), prizeAmount);
        }
        return prizeAmount;
    }

    /**
     * tierIndex is 1-based: tier 3 reads getItems().get(2) from the first bet with this game code
     * and at least 3 items. Returns zero when none matches. Callers reach this only after
     * refreshGrid has checked that prizeTiers is not null.
     */
    private BigDecimal getPrizeAmount(String gameCode, int tierIndex) {
        for (Bet bet : this.prizeTiers) {
            if (!bet.getCode().equals(gameCode) || bet.getItems().size() < tierIndex) continue;
            return bet.getItems().get(tierIndex - 1).getAmount();
        }
        return BigDecimal.ZERO;
    }

    private void refreshGrid() {
        // TICKET needs only draw; DRAW_WINNINGS also needs foundNumbers and prizeTiers. Example:
        // if setDraw and then setFoundNumbers are called, the grid stays unchanged until
        // setPrizeTiers arrives and triggers the full redraw.
        if (this.gridMode == GridMode.TICKET && this.draw != null || this.gridMode == GridMode.DRAW_WINNINGS && this.draw != null && this.foundNumbers != null && this.prizeTiers != null) {
            int index = 0;
            // The first pass places NORMAL selections from slot 0 onward; the second pass
            // continues the same index for SPECIAL ones, so stars follow the numbers.
            for (OrderLine orderLine : this.draw.getSelections()) {
                if (orderLine.getType() != OrderType.NORMAL) continue;
                this.numberViews.get(index).setText(String.valueOf(orderLine.getCount()));
                this.numberViews.get(index).setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.border_draw_number);
                // Matches are highlighted in DRAW_WINNINGS only; in TICKET mode every slot gets
                // the plain border.
                if (this.foundNumbers != null && this.gridMode == GridMode.DRAW_WINNINGS && this.foundNumbers.contains(orderLine)) {
                    drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.border_draw_number_found);
                }
                this.setBackgroundCompat(this.numberViews.get(index), drawable);
                ++index;
            }
            for (OrderLine orderLine : this.draw.getSelections()) {
                if (orderLine.getType() != OrderType.SPECIAL) continue;
                this.numberViews.get(index).setText(String.valueOf(orderLine.getCount()));
                this.numberViews.get(index).setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.border_draw_star);
                if (this.foundNumbers != null && this.gridMode == GridMode.DRAW_WINNINGS && this.foundNumbers.contains(orderLine)) {
                    drawable = ContextCompat.getDrawable(this.getContext(), R.drawable.border_draw_star_found);
                }
                // On API 21 and above, star slots are also resized to the star shape size before
                // their background is set.
                if (Build.VERSION.SDK_INT >= 21) {
                    this.resizeStarView(index, drawable);
                } else {
                    this.setBackgroundCompat(this.numberViews.get(index), drawable);
                }
                ++index;
            }
            // The remaining slots are set to GONE so they take no space. Example: 5 numbers and 2
            // stars fill slots 0 to 6 and hide slots 7 to 17.
            while (index < this.numberViews.size()) {
                this.numberViews.get(index).setVisibility(View.GONE);
                ++index;
            }
            this.updateOptionText();
            // The option label is updated in both modes, but the winnings line only in
            // DRAW_WINNINGS.
            if (this.gridMode == GridMode.DRAW_WINNINGS) {
                this.updateWinningsText();
            }
        }
    }

    /**
     * Only the France and Monaco profiles show the option label, and only when the draw includes ETOILE_PLUS.
     * The lookup relies on Pick equality matching a Pick that has only its code set.
     */
    private void updateOptionText() {
        if ((this.countrySettings.getProfile() == Country.FRANCE || this.countrySettings.getProfile() == Country.MONACO) && this.draw != null) {
            Pick pick = new Pick();
            pick.setPrimary("ETOILE_PLUS");
            if (this.draw.getPicks().contains(pick)) {
                this.optionText.setText(this.getContext().getResources().getString(R.string.lbl_etoile_plus_grid));
                this.optionText.setVisibility(View.VISIBLE);
            } else {
                this.optionText.setVisibility(View.GONE);
            }
        } else {
            this.optionText.setVisibility(View.GONE);
        }
    }

    private void updateWinningsText() {
        if (this.draw != null) {
            String winningsText = "";
            // The same split array is used for the currency lookup and for the tier entries that
            // parseTierIndex scans.
            String[] tiers = this.draw.getPlan().getDescription().split(";");
            // The third entry, when present, holds the currency code
            Currency currency = Currency.getInstance("EUR");
            // Currency.getInstance throws IllegalArgumentException for a code it does not know.
            // Example: a description whose third entry is GBP formats in pounds, while one with
            // only two entries stays in euros.
            if (tiers.length > 2) {
                currency = Currency.getInstance(tiers[2]);
            }
            // Only Ireland, Luxembourg and Switzerland have a side-game line. Other profiles, and
            // these three when they have no tier entry, get the generic label below.
            switch (this.countrySettings.getProfile()) {
                case IRELAND: {
                    winningsText = this.buildEuromillionsPlusText(tiers, currency);
                    break;
                }
                case LUXEMBOURG: {
                    winningsText = this.buildExtraLuxText(tiers, currency);
                    break;
                }
                case SWITZERLAND: {
                    winningsText = this.buildSwissWinText(tiers, currency);
                    break;
                }
                default: {
                    winningsText = "";
                }
            }
            // Generic fallback: the label shows only the plan amount.
            if (winningsText.equals("")) {
                String winnings = CurrencyFormatter.format(this.getContext(), currency, this.draw.getPlan().getAmount());
                winningsText = this.getResources().getString(R.string.lbl_draw_detail_grid_winnings, winnings);
            }
            this.winningsText.setText(winningsText);
            // The highlight colour applies only to winnings above zero; other amounts get the
            // layout's plain text colour back.
            if (this.draw.getPlan().getAmount().compareTo(BigDecimal.ZERO) > 0) {
                this.winningsText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.lotlib_text_winnings_details_amount));
            } else {
                this.winningsText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.primaryTextLightBackground));
            }
        }
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children to it, so the later
        // lookups search inside this view.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.user_filled_grid_view, this);
        this.bindNumberViews(view);
        this.optionText = view.findViewById(R.id.txtGridOption);
        this.winningsText = view.findViewById(R.id.txtGridWinnings);
        this.container = view.findViewById(R.id.Rlufgv);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray pref = null;
        try {
            // Attributes are read by position in the UserFilledGridView styleable: index 1 is the
            // option and index 0 is the mode.
            pref = this.getContext().obtainStyledAttributes(attrs, R.styleable.UserFilledGridView);
            this.gridOption = pref.getInt(1, -1);
            // A mode value of 1, or no value at all, gives TICKET with the winnings line hidden.
            // Any other value gives DRAW_WINNINGS, a different container background and a visible
            // winnings line.
            if (pref.getInt(0, 1) == 1) {
                this.gridMode = GridMode.TICKET;
                this.winningsText.setVisibility(View.GONE);
            } else {
                this.gridMode = GridMode.DRAW_WINNINGS;
                this.container.setBackgroundResource(R.drawable.filled_grid_no_action_background);
                this.winningsText.setVisibility(View.VISIBLE);
            }
        }
        finally {
            // Recycling in finally releases the TypedArray even if reading throws; the null check
            // covers the case where obtainStyledAttributes itself fails.
            if (pref != null) {
                pref.recycle();
            }
        }
    }

    // Entries of the form "<game>:<value>:<tier>"; returns the tier of the last match, or -1
    private int parseTierIndex(String[] tiers, int gameName) {
        int tierIndex = -1;
        String name = this.getContext().getString(gameName);
        // Matching uses contains, so the localized game name only has to appear somewhere in the
        // entry, and entries that do not split into exactly three parts are skipped. Example: if
        // two matching entries have third parts 2 and then 4, the result is 4. Integer.parseInt
        // throws NumberFormatException when the third part is not an integer.
        for (int i = 0; i < tiers.length; ++i) {
            if (!tiers[i].contains(name)) continue;
            String[] game = tiers[i].split(":");
            if (game.length != 3) continue;
            tierIndex = Integer.parseInt(game[2]);
        }
        return tierIndex;
    }

    /**
     * The cast throws ClassCastException for a View that does not implement GridDataListener; the
     * listener then stores the value and redraws itself.
     */
    public static void setViewPrizeTiers(View view, List<Bet> prizes) {
        GridDataListener listener = (GridDataListener)view;
        listener.setPrizeTiers(prizes);
    }

    private void resizeStarView(int index, Drawable drawable) {
        // Converts star_shape_size from dp to pixels, rounding to the nearest pixel. Example: size
        // 25 at density 1.5 gives 37.5 + 0.5 = 38. The cast needs each number slot to be a direct
        // child of a GridLayout.
        float scale = this.getResources().getDisplayMetrics().density;
        int width = (int)(this.getResources().getInteger(R.integer.star_shape_size) * scale + 0.5f);
        int height = (int)(this.getResources().getInteger(R.integer.star_shape_size) * scale + 0.5f);
        GridLayout.LayoutParams lp = (GridLayout.LayoutParams)this.numberViews.get(index).getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.rightMargin = 0;
        this.numberViews.get(index).setLayoutParams(lp);
        this.setBackgroundCompat(this.numberViews.get(index), drawable);
    }

    /**
     * Same cast and forwarding as setViewPrizeTiers, here for the matched selections.
     */
    public static void setViewFoundNumbers(View view, List<OrderLine> foundNumbers) {
        GridDataListener listener = (GridDataListener)view;
        listener.setFoundNumbers(foundNumbers);
    }

    /**
     * Same cast and forwarding as setViewPrizeTiers, here for the draw slip.
     */
    public static void setViewDraw(View view, BetSlip draw) {
        GridDataListener listener = (GridDataListener)view;
        listener.setDraw(draw);
    }

    private void setBackgroundCompat(TextView textView, Drawable drawable) {
        // Below API 17 the older setBackgroundDrawable is called instead.
        if (Build.VERSION.SDK_INT > 16) {
            textView.setBackground(drawable);
        } else {
            textView.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setPrizeTiers(List<Bet> prizes) {
        this.prizeTiers = prizes;
        this.refreshGrid();
    }

    @Override
    public void setDraw(BetSlip draw) {
        this.draw = draw;
        this.refreshGrid();
    }

    @Override
    public void setFoundNumbers(List<OrderLine> foundNumbers) {
        this.foundNumbers = foundNumbers;
        this.refreshGrid();
    }

    @Override
    public void onClick(View view) {
        // Only TICKET grids post a click event; it goes to the default EventBus with gridOption as
        // its id.
        if (this.gridMode == GridMode.TICKET) {
            EventBus.getDefault().post(new GridClickEvent(this.gridOption));
        }
    }

    /**
     * TICKET needs only a draw and reacts to clicks; DRAW_WINNINGS also needs found numbers and
     * prize tiers, highlights matches and shows winnings.
     */
    private static enum GridMode {
        DRAW_WINNINGS,
        TICKET
    }

}
