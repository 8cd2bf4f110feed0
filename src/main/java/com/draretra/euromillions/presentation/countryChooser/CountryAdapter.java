/*
 * Shows Country values as list rows, each a single TextView with the country's localized name and
 * its flag drawable on the left. Each freshly inflated row gets a ViewHolder that caches the label
 * lookup and is stored as the row's tag, so recycled rows handed back by the list skip both
 * inflation and findViewById.
 */
package com.draretra.euromillions.presentation.countryChooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draretra.euromillions.R;
import com.draretra.euromillions.common.country.Country;

class CountryAdapter extends ArrayAdapter<Country> {

    private final Context context;
    /**
     * Holds the same array that was passed to super, so getView indexes exactly the items the base
     * adapter counts.
     */
    private final Country[] countries;

    public CountryAdapter(Context context, Country[] countries) {
        super(context, R.layout.item_country_row, countries);

        this.context = context;
        this.countries = countries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row was inflated by this method, so its tag is already a ViewHolder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing false keeps the row detached, because the list attaches the returned view
            // itself; parent still supplies layout params.
            convertView = inflater.inflate(R.layout.item_country_row, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.label.setText(countries[position].getName(context));
        // The four arguments are the left, top, right and bottom drawables, and 0 means none, so
        // only a left flag is shown.
        holder.label.setCompoundDrawablesWithIntrinsicBounds(countries[position].getFlagRes(), 0, 0, 0);

        return convertView;
    }
    
    static class ViewHolder {
        
        private TextView label;

        public ViewHolder(View row) {
            label = row.findViewById(R.id.txtCountry);
        }
    }

}
