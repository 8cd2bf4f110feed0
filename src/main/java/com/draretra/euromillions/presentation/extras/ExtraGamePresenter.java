/*
 * Turns one draw's ticket and prize data into the texts, colours and visibility flags that a draw
 * row binds, covering an extra game (read from prizes), an additional game and a super star game
 * (both read from the ticket's bets). Every country-dependent method builds a new
 * ContextProfileRepository and asks it for the profile on that call, so no country is cached in
 * this class. Visibility checks first require a complete ticket (isReady), then look at prizes or
 * bet codes. Title methods put a per-country game name into a shared template. Winner methods
 * return one formatted name for exactly one entry and a count otherwise. The getItem and is
 * accessors at the end only delegate to these methods for binding.
 */
package com.draretra.euromillions.presentation.extras;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;
import com.draretra.euromillions.presentation.common.formatter.EuromillionsPlusFormatter;
import com.draretra.euromillions.presentation.common.formatter.ExtraLuxFormatter;
import com.draretra.euromillions.presentation.common.formatter.IrelandRaffleFormatter;
import com.draretra.euromillions.presentation.common.formatter.M1lhaoFormatter;
import com.draretra.euromillions.presentation.common.formatter.MyBonusFormatter;
import com.draretra.euromillions.presentation.common.formatter.MyMillionFormatter;
import com.draretra.euromillions.presentation.common.formatter.PassThroughFormatter;
import com.draretra.euromillions.presentation.common.formatter.SwissWinFormatter;
import com.draretra.euromillions.presentation.common.formatter.UkMillionaireMakerFormatter;
import com.draretra.euromillions.presentation.common.formatter.ZodiacFormatter;
import com.draretra.lotterylibrary.f.d.bet.Bet;
import com.draretra.lotterylibrary.f.d.draw.Draw;
import com.draretra.lotterylibrary.ticket.base.AbstractTicketViewModel;

import app.common.draw.constants.AppConstants;

import java.util.Currency;

public class ExtraGamePresenter extends AbstractTicketViewModel {

	public ExtraGamePresenter(final Context context, final Currency currency, final Draw draw) {
		super(context, currency, draw);
	}

	/**
	 * Uses the winnings colour when the base class reports a prize for this draw, and the ordinary
	 * light-background text colour otherwise; both colours are resolved from resources against the
	 * app context on each call.
	 */
	public int getAmountColor() {
		if (hasPrize()) {
			return ContextCompat.getColor(getAppContext(), R.color.lotlib_text_winnings_details_amount);
		} else {
			return ContextCompat.getColor(getAppContext(), R.color.primaryTextLightBackground);
		}
	}

	/**
	 * Extra game title, chosen by the profile's country.
	 * @return the title
	 */
	public String getExtraTitle() {
		final Country country = new ContextProfileRepository(getAppContext()).getProfile();
		String gameName;
		// FRANCE and MONACO share one name through the fall-through; any country not listed,
		// SWITZERLAND for example, gets the default name.
		switch (country) {
			case FRANCE:
			case MONACO:
				gameName = getAppContext().getString(R.string.lbl_draw_detail_mymillion_header);
				break;
			case SPAIN:
				gameName = getAppContext().getString(R.string.lbl_draw_detail_el_millon_header);
				break;
			case BELGIUM:
				gameName = getAppContext().getString(R.string.lbl_draw_detail_my_bonus_header);
				break;
			case LUXEMBOURG:
				gameName = getAppContext().getString(R.string.lbl_draw_detail_joker_lux_header);
				break;
			case PORTUGAL:
				gameName = getAppContext().getString(R.string.lbl_draw_detail_milhao_header);
				break;
			case IRELAND:
				gameName = getAppContext().getString(R.string.lbl_draw_detail_ireland_raffle_header);
				break;
			case UNITED_KINGDOM:
				gameName = getAppContext().getString(R.string.lbl_draw_detail_raffle_uk_header);
				break;
			default:
				gameName = getAppContext().getString(R.string.lbl_extra_default_name);
				break;
		}
		return getAppContext().getString(R.string.lbl_extra_template, gameName);
	}

	/**
	 * Gets the winner name of the extra game, formatted for the profile's country,
	 * or the number of winners if there are several.
	 * @return the winner name
	 */
	public String getExtraWinnerName() {
		// A null prize list yields an empty string. A non-null but empty list goes to the
		// multi-winner branch and reports a count of 0, even though hasExtraWinners is false in
		// that case.
		if (getPrizes() != null) {
			if (getPrizes().size() == 1) {
				final Country country = new ContextProfileRepository(getAppContext()).getProfile();
				String winnerName;
				// A prize name is formatted per country only when there is exactly one prize;
				// LUXEMBOURG and unlisted countries show the raw prize name.
				switch (country) {
					case FRANCE:
					case MONACO:
						winnerName = MyMillionFormatter.format(getAppContext(), getPrizes().get(0).getName());
						break;
					case SPAIN:
						winnerName = getPrizes().get(0).getName();
						PassThroughFormatter.format(getAppContext(), winnerName);
						break;
					case BELGIUM:
						winnerName = MyBonusFormatter.format(getAppContext(), getPrizes().get(0).getName());
						break;
					case PORTUGAL:
						winnerName = M1lhaoFormatter.format(getAppContext(), getPrizes().get(0).getName());
						break;
					case IRELAND:
						winnerName = IrelandRaffleFormatter.format(getAppContext(), getPrizes().get(0).getName());
						break;
					case UNITED_KINGDOM:
						winnerName = UkMillionaireMakerFormatter.format(getAppContext(), getPrizes().get(0).getName());
						break;
					default:
						winnerName = getPrizes().get(0).getName();
						break;
				}
				return winnerName;
			} else {
				// With several prizes, for example 3, the template is filled with the number 3
				// instead of any name.
				return getAppContext().getString(R.string.lbl_extra_multi_winners, getPrizes().size());
			}
		}
		return "";
	}

	/**
	 * @return true if active and ready, or not ready
	 */
	public boolean isAvailableOrPending() {
		// False only for a complete draw that is not checked. Any draw that is not complete counts as
		// pending.
		return isActiveAndReady() || isNotReady();
	}

	/**
	 * @return true if checked and ready
	 */
	public boolean isActiveAndReady() {
		return isChecked() && isReady();
	}

	public boolean isNotReady() {
		return !isReady();
	}

	/**
	 * @return true if the draw is complete
	 */
	public boolean isReady() {
		// "Ready" here means only that the draw is complete.
		return ticket.isComplete();
	}

	public String getWinnerDescription() {
		// Mirrors getExtraWinnerName but reads the ticket's bets rather than prizes; null bets
		// yield an empty string.
		if (ticket.getBets() != null) {
			final Country country = new ContextProfileRepository(getAppContext()).getProfile();
			// With exactly one bet, IRELAND, BELGIUM and LUXEMBOURG format its name (BELGIUM as a
			// zodiac sign), and other countries show it raw.
			if (ticket.getBets().size() == 1) {
				String winnerName;
				switch (country) {
					case IRELAND:
						winnerName = EuromillionsPlusFormatter.format(getAppContext(), ticket.getBets().get(0).getName());
						break;
					case BELGIUM:
						winnerName = ZodiacFormatter.formatSign(getAppContext(), ticket.getBets().get(0).getName());
						break;
					case LUXEMBOURG:
						winnerName = ExtraLuxFormatter.format(getAppContext(), ticket.getBets().get(0).getName());
						break;
					default:
						winnerName = ticket.getBets().get(0).getName();
						break;
				}
				return winnerName;
			} else {
				String winnerDescription = "";
				// With several bets, only SWITZERLAND looks for a named bet: the first SWISS_WIN
				// bet supplies the text, and the loop stops there.
				switch (country) {
					case SWITZERLAND:
						for (final Bet bet : ticket.getBets()) {
							if (bet.getCode().equals("SWISS_WIN")) {
								winnerDescription = SwissWinFormatter.format(getAppContext(), bet.getName());
								break;
							}
						}
						break;
					default:
						break;
				}
				// An empty description means no named bet was found, so the count is shown
				// instead. For example, three Swiss bets with no SWISS_WIN give the multi-winners
				// label with 3. An empty bet list also ends here, with a count of 0.
				return winnerDescription.equals("") ? getAppContext().getString(R.string.lbl_additional_game_multi_winners, ticket.getBets().size()) : winnerDescription;
			}
		}
		return "";
	}

	/**
	 * Builds the title for the additional game row in the same way as getExtraTitle, but with its
	 * own per-country names and template.
	 */
	public String getHeaderTitle() {
		final Country country = new ContextProfileRepository(getAppContext()).getProfile();
		String gamesAddTitle;
		switch (country) {
			case IRELAND:
				gamesAddTitle = getAppContext().getString(R.string.lbl_draw_detail_euromillions_plus_header);
				break;
			case BELGIUM:
				gamesAddTitle = getAppContext().getString(R.string.lbl_draw_detail_joker_plus_be_header);
				break;
			case LUXEMBOURG:
				gamesAddTitle = getAppContext().getString(R.string.lbl_draw_detail_extralux_header);
				break;
			case SWITZERLAND:
				gamesAddTitle = getAppContext().getString(R.string.lbl_draw_detail_swisswin_header);
				break;
			default:
				gamesAddTitle = getAppContext().getString(R.string.lbl_additional_game_default_name);
				break;
		}
		return getAppContext().getString(R.string.lbl_additional_game_template, gamesAddTitle);
	}

	/**
	 * Decides whether the additional game row is shown; an incomplete draw never shows it.
	 */
	public boolean hasBonusWin() {
		if (!isReady()) {
			return false;
		}
		// Null or empty bets mean there is nothing to show. For the listed countries the ticket
		// must also be dated after AppConstants.IMPLEMENTATION_DATE. IRELAND and LUXEMBOURG need
		// nothing more, while BELGIUM and SWITZERLAND also need a bet carrying their own code.
		if ((ticket.getBets() != null) && (ticket.getBets().size() > 0)) {
			final Country country = new ContextProfileRepository(getAppContext()).getProfile();
			switch (country) {
				case IRELAND:
					return ticket.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE);
				case BELGIUM:
					if (ticket.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE)) {
						for (final Bet bet : ticket.getBets()) {
							if (bet.getCode().equals("JOKER_PLUS_BE")) {
								return true;
							}
						}
					}
					return false;
				case LUXEMBOURG:
					if (ticket.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE)) {
						return true;
					}
					return false;
				case SWITZERLAND:
					if (ticket.getDate().isAfter(AppConstants.IMPLEMENTATION_DATE)) {
						for (final Bet bet : ticket.getBets()) {
							if (bet.getCode().equals("SWISS_WIN")) {
								return true;
							}
						}
					}
					// A Swiss ticket dated too early, or one with no SWISS_WIN bet, breaks out
					// here and reaches the final false.
					break;
				default:
					return false;
			}
		}
		return false;
	}

	/**
	 * @return true if ready and there are prizes
	 */
	public boolean hasExtraWinners() {
		if (!isReady()) {
			return false;
		}
		return getPrizes()!=null && (getPrizes().size() > 0);
	}

	@Override
	public void notifyFieldsChanged() {
		// Field ids of this view model
		notifyFieldChanged(17);
		notifyFieldChanged(18);
		notifyFieldChanged(9);
		notifyFieldChanged(2);
		notifyFieldChanged(3);
		notifyFieldChanged(8);
		notifyFieldChanged(85);
		notifyFieldChanged(34);
		notifyFieldChanged(25);
		notifyFieldChanged(26);
		notifyFieldChanged(27);
	}

	/**
	 * Only Switzerland has the super star game.
	 *
	 * @return true if ready and the ticket has a SUPER_STAR bet
	 */
	public boolean hasSuperStarWin() {
		// Has the same shape as hasBonusWin but with no date check. Only a complete SWITZERLAND
		// ticket with at least one SUPER_STAR bet returns true. Other countries return false at
		// once, and a Swiss ticket without such a bet falls through to the final false.
		if (!isReady()) {
			return false;
		}
		if ((ticket.getBets() != null) && (ticket.getBets().size() > 0)) {
			final Country country = new ContextProfileRepository(getAppContext()).getProfile();
			switch (country) {
				case SWITZERLAND:
					for (final Bet bet : ticket.getBets()) {
						if (bet.getCode().equals("SUPER_STAR")) {
							return true;
						}
					}
					break;
				default:
					return false;
			}
		}
		return false;
	}

	/**
	 * Gives the text for the super star row. With one bet, every country gets that bet's raw name,
	 * since the switch has only the default path. With several bets, SWITZERLAND takes the name of
	 * the first SUPER_STAR bet and every other country gets the multi-winner count.
	 */
	public String getWinnerName() {
		if (ticket.getBets() != null) {
			final Country country = new ContextProfileRepository(getAppContext()).getProfile();
			if (ticket.getBets().size() == 1) {
				String winnerName;
				switch (country) {
					case SWITZERLAND:
					default:
						winnerName = ticket.getBets().get(0).getName();
						break;
				}
				return winnerName;
			} else {
				String winnerName = "";
				switch (country) {
					case SWITZERLAND:
						for (final Bet bet : ticket.getBets()) {
							if (bet.getCode().equals("SUPER_STAR")) {
								winnerName = bet.getName();
								break;
							}
						}
						break;
					default:
						break;
				}
				// As in getWinnerDescription, an empty name switches to the count label; for
				// example, 2 bets give the label with 2.
				return winnerName.equals("") ? getAppContext().getString(R.string.lbl_additional_game_multi_winners, ticket.getBets().size()) : winnerName;
			}
		}
		return "";
	}

	/**
	 * Only SWITZERLAND has its own super star name; every other country gets the default name,
	 * placed in the same additional-game template that getHeaderTitle uses.
	 */
	public String getSuperStarTitle() {
		final Country country = new ContextProfileRepository(getAppContext()).getProfile();
		String gamesAddTitle;
		switch (country) {
			case SWITZERLAND:
				gamesAddTitle = getAppContext().getString(R.string.lbl_draw_detail_superstar_header);
				break;
			default:
				gamesAddTitle = getAppContext().getString(R.string.lbl_additional_game_default_name);
				break;
		}
		return getAppContext().getString(R.string.lbl_additional_game_template, gamesAddTitle);
	}

	// Values bound by the draw row (draw_item): One/Two the extra game, Four/Five the additional
	// game, Eleven/Twelve the super star game, Three the date, Fifteen and Sixteen the winnings
	// label and amount of a played, complete draw. The content background and divider mark a
	// played or pending draw, and the ball a draw the user played.
	public String getItemOneText() { return getExtraTitle(); }
	public String getItemTwoText() { return getExtraWinnerName(); }
	public boolean isItemOneVisible() { return hasExtraWinners(); }
	public String getItemThreeText() { return getDateText(); }
	public String getItemFourText() { return getHeaderTitle(); }
	public String getItemFiveText() { return getWinnerDescription(); }
	public boolean isItemFourVisible() { return hasBonusWin(); }
	public String getItemElevenText() { return getSuperStarTitle(); }
	public String getItemTwelveText() { return getWinnerName(); }
	public boolean isItemElevenVisible() { return hasSuperStarWin(); }
	/**
	 * The winnings label and amount share one condition, so they appear together, and only when
	 * the draw is both checked and complete.
	 */
	public boolean isItemFifteenVisible() { return isActiveAndReady(); }
	public boolean isAmountVisible() { return isActiveAndReady(); }
	public boolean hasContentBackground() { return isAvailableOrPending(); }
	/**
	 * The ball depends on the checked flag alone, so it shows for a played draw even before the
	 * draw is complete.
	 */
	public boolean isBallVisible() { return isChecked(); }
}
