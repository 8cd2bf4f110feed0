/*
 * Text view that shows one extra ticket value, formatted for its game code, and reports its index
 * when tapped. Code, value and index come from XML attributes at construction, and the setters can
 * replace them. Each change to the code or the value redraws the text. A click posts a non-sticky
 * NumberHolder carrying the index on the default EventBus.
 */
package com.draretra.euromillions.presentation.ticket.detail.extra;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.draretra.euromillions.R;
import com.draretra.euromillions.presentation.common.formatter.IrelandRaffleFormatter;
import com.draretra.euromillions.presentation.common.formatter.M1lhaoFormatter;
import com.draretra.euromillions.presentation.common.formatter.MyMillionFormatter;
import com.draretra.euromillions.presentation.common.formatter.UkMillionaireMakerFormatter;
import com.draretra.euromillions.presentation.common.formatter.ZodiacFormatter;
import com.draretra.euromillions.presentation.event.NumberHolder;

import org.greenrobot.eventbus.EventBus;

public class ExtraTicketView extends AppCompatTextView implements View.OnClickListener {

    private int viewIndex;
    private String value;
    private String code;

    public ExtraTicketView( Context context, AttributeSet attrs ) {
        super(context, attrs);
        readAttributes(context, attrs);
        setOnClickListener(this);
    }

    private void updateText() {
        // Nothing is drawn until both the code and the value are known, so the setters can be
        // called in either order and the text appears once the second one arrives.
        if (code == null || value == null)
            return;
        switch (code) {
            // JOKER_LUX and any unlisted code show the raw value; each other named code goes
            // through its own formatter.
            case "JOKER_LUX":
                setText(value);
                break;
            case "M1LHAO_PRT":
                setText(M1lhaoFormatter.format(this.getContext(), value));
                break;
            case "MYMILLION":
                setText(MyMillionFormatter.format(this.getContext(), value));
                break;
            case "IRELAND_RAFFLE":
                setText(IrelandRaffleFormatter.format(this.getContext(), value));
                break;
            case "EUROMILLIONS_RAFFLE_UK":
                setText(UkMillionaireMakerFormatter.format(this.getContext(), value));
                break;
            case "JOKER_PLUS_BE":
                setText(ZodiacFormatter.formatSign(this.getContext(), value));
                break;
            default:
                setText(value);
                break;
        }
    }

    private void readAttributes( Context context, AttributeSet attrs ) {
        TypedArray array = null;

        try {
            // Indexes 0, 1 and 2 must match the attribute order in
            // R.styleable.ExtraTicketView.
            array = context.obtainStyledAttributes(attrs, R.styleable.ExtraTicketView);
            value = array.getString(1);
            code = array.getString(0);
            // Without the index attribute, viewIndex is -1, and that is the value a click then
            // posts.
            viewIndex = array.getInt(2, -1);
            updateText();
        } finally {
            if (array != null) {
                // Recycled in finally, so the TypedArray is released even if reading an attribute
                // throws.
                array.recycle();
            }
        }
    }

    public void setEtv_value( String etv_value ) {
        value = etv_value;
        updateText();
    }

    public void setEtv_code( String etv_code ) {
        code = etv_code;
        updateText();
    }

    public void setEtv_view_index( int etv_view_index ) {
        // Only changes what a later click reports; the text is not redrawn.
        viewIndex = etv_view_index;
    }

    @Override
    public void onClick( View v ) {
        EventBus.getDefault().post(new NumberHolder(viewIndex));
    }
}
