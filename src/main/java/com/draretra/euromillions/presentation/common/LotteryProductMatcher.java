/*
 * Tells whether an order's product code is the companion game for a given country by comparing it
 * with one fixed string per country. France and Monaco share one code.
 */
package com.draretra.euromillions.presentation.common;

import com.draretra.euromillions.common.country.Country;
import com.draretra.lotterylibrary.f.d.order.Order;

public class LotteryProductMatcher {
    public static boolean isMatchingProduct(Country country, Order order){

        // A null country throws NullPointerException at the switch, and a null order code throws
        // at equals.
        switch (country) {

            case FRANCE:
            case MONACO:
                return order.getCode().equals("MYMILLION");

            case LUXEMBOURG:
                return order.getCode().equals("JOKER_LUX");

            case UNITED_KINGDOM:
                return order.getCode().equals("EUROMILLIONS_RAFFLE_UK");

            case PORTUGAL:
                return order.getCode().equals("M1LHAO_PRT");

            case SWITZERLAND:
                return order.getCode().equals("SUPER_STAR");

            case SPAIN:
                return order.getCode().equals("EL_MILLON_ESP");

            case IRELAND:
                return order.getCode().equals("IRELAND_RAFFLE");

            case BELGIUM:
                return order.getCode().equals("JOKER_PLUS_BE");

            // Any country without a case returns false, so supporting a new country needs a new
            // case here.
            default:
                return false;
        }
    }
}
