/*
 * Displays one lottery number as a tappable text cell whose background and text colours show its
 * state, and announces taps on the default EventBus. The constructor reads styled attributes,
 * builds a rounded, stroked GradientDrawable once and parses the cell's number from its text.
 * Later state changes recolour that same drawable instead of rebuilding it. Taps toggle the chosen
 * state and post a NumberSelectionEvent carrying the number and its OrderType, while the hovered,
 * found and view-mode flags suppress or override selection.
 */
package com.draretra.lotterylibrary.presentation.view.number;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.draretra.lotterylibrary.R;
import com.draretra.lotterylibrary.f.d.order.OrderType;

import org.greenrobot.eventbus.EventBus;

/**
 * Number view for grid-like selection of numbers
 */
public class GridNumberView extends AppCompatTextView implements View.OnClickListener
{
    private GradientDrawable backgroundDrawable;

    /**
     * Parsed once from the view's text at construction and sent with every selection event.
     */
    private final short number;
    /**
     * These flags start false and are then overwritten from the XML attributes in readAttributes.
     * When buildBackground picks colours, found outranks hovered, which outranks chosen.
     */
    private boolean chosen = false;
    private boolean hovered = false;
    private boolean viewMode = false;
    private boolean found = false;
    private OrderType numberType;

    private int strokeColor;
    private float strokeWidth;
    private float cornerRadius;

    private int normalColor;
    private int normalTextColor;
    private int selectedColor;
    private int hoverColor;
    private int selectedTextColor;

    /**
     * Attributes must be read before applyBackground, because the drawable uses the stroke, radius
     * and colours loaded there.
     */
    public GridNumberView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        readAttributes(context, attrs);
        applyBackground();

        // The text must parse as a short, such as "7"; any other text makes Short.valueOf throw,
        // and the view fails to construct.
        number = Short.valueOf(getText().toString());

        // A view created in view mode gets no click listener; setGnv_isInViewMode can change this
        // later.
        if (!viewMode)
        {
            setOnClickListener(this);
        }
    }

    /**
     * Picks the fill in the order found, hovered, chosen, normal; the hovered branch leaves the
     * text colour unchanged.
     */
    private GradientDrawable buildBackground()
    {
        GradientDrawable background = new GradientDrawable();
        background.setShape(0); // rect

        // add corner radius
        background.setCornerRadius(cornerRadius);

        // add border
        background.setStroke((int) strokeWidth, strokeColor);

        // default color and text color
        if (found)
        {
            background.setColor(ContextCompat.getColor(getContext(), R.color.number_found));
            setTextColor(selectedTextColor);
        }
        else if (hovered)
        {
            background.setColor(hoverColor);
        }
        else if (chosen)
        {
            background.setColor(selectedColor);
            setTextColor(selectedTextColor);
        }
        else
        {
            background.setColor(normalColor);
            setTextColor(normalTextColor);
        }

        return background;
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = null;
        try
        {
            a = context.obtainStyledAttributes(attrs, R.styleable.GridNumberView);

            strokeColor = a.getColor(R.styleable.GridNumberView_gnv_strokeColor, 0);
            normalColor = a.getColor(R.styleable.GridNumberView_gnv_normalColor, 0);
            chosen = a.getBoolean(R.styleable.GridNumberView_gnv_isNumberSelected, false);

            selectedColor = a.getColor(R.styleable.GridNumberView_gnv_selectedColor, 0);
            selectedTextColor = a.getColor(R.styleable.GridNumberView_gnv_selectedTextColor, Color.BLACK);
            // Captures the text colour set on the view before any state recolouring, so
            // resetColors can restore it.
            normalTextColor = getCurrentTextColor();

            hovered = a.getBoolean(R.styleable.GridNumberView_gnv_isNumberHovered, false);
            hoverColor = a.getColor(R.styleable.GridNumberView_gnv_hoverColor, 0);

            strokeWidth = a.getDimension(R.styleable.GridNumberView_gnv_strokeWidth,
                    getResources().getDimension(R.dimen.grid_number_stroke_width));
            cornerRadius = a.getDimension(R.styleable.GridNumberView_gnv_cornerRadius,
                    getResources().getDimension(R.dimen.grid_number_corner_radius));

            // The enum is stored as an int attribute and mapped back through its short code;
            // without the attribute, NORMAL is used.
            int ticketType = a.getInt(R.styleable.GridNumberView_gnv_numberType, OrderType.NORMAL.getCode());
            numberType = OrderType.fromCode((short) ticketType);

            viewMode = a.getBoolean(R.styleable.GridNumberView_gnv_isInViewMode, false);
            found = a.getBoolean(R.styleable.GridNumberView_gnv_isNumberFound, false);
        }
        finally
        {
            // The TypedArray is recycled even if reading an attribute throws.
            if (a != null)
            {
                a.recycle();
            }
        }
    }

    /**
     * setBackground exists only from API 16, so older platforms use setBackgroundDrawable with the
     * same drawable.
     */
    @TargetApi(16)
    private void applyBackground()
    {
        final int sdk = Build.VERSION.SDK_INT;
        backgroundDrawable = buildBackground();
        if (sdk < Build.VERSION_CODES.JELLY_BEAN)
        {
            setBackgroundDrawable(backgroundDrawable);
        }
        else
        {
            setBackground(backgroundDrawable);
        }
    }

    /**
     * Mutates the shared background drawable in place, so no new background has to be set.
     */
    private void resetColors()
    {
        backgroundDrawable.setColor(normalColor);
        setTextColor(normalTextColor);
    }

    /**
     * SPECIAL numbers get white text on the found colour; other types use the selected text
     * colour.
     */
    private void applyFoundColors()
    {
        backgroundDrawable.setColor(ContextCompat.getColor(getContext(), R.color.number_found));

        if (numberType == OrderType.SPECIAL)
        {
            setTextColor(Color.WHITE);
        }
        else
        {
            setTextColor(selectedTextColor);
        }
    }

    private void applySelectedColors()
    {
        backgroundDrawable.setColor(selectedColor);
        setTextColor(selectedTextColor);
    }

    public boolean getGnv_isNumberSelected()
    {
        return chosen;
    }

    /**
     * Hover colouring applies only to cells that are neither chosen nor found, and it leaves the
     * text colour untouched; unhighlight reverses it under the same condition.
     */
    public void highlight()
    {
        if (!chosen && !found)
        {
            hovered = true;
            backgroundDrawable.setColor(hoverColor);
        }
    }

    public void unhighlight()
    {
        if (!chosen && !found)
        {
            hovered = false;
            backgroundDrawable.setColor(normalColor);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Taps are ignored while the cell is hovered, in view mode or found. Otherwise the chosen
        // flag flips, the cell is recoloured, and then the matching SELECT or DESELECT event is
        // posted.
        if (!hovered && !viewMode && !found)
        {
            chosen = !chosen;
            if (chosen)
            {
                applySelectedColors();
                EventBus.getDefault()
                   .post(new NumberSelectionEvent(NumberSelectionEvent.SelectionAction.SELECT,
                           numberType, number));
            }
            else
            {
                resetColors();
                EventBus.getDefault()
                   .post(new NumberSelectionEvent(NumberSelectionEvent.SelectionAction.DESELECT,
                           numberType, number));
            }
        }
    }

    /**
     * Clearing the listener in view mode stops onClick from being called; leaving view mode
     * registers this view again.
     */
    public void setGnv_isInViewMode(boolean inViewMode)
    {
        viewMode = inViewMode;
        setOnClickListener(inViewMode ? null : this);
    }

    /**
     * Clearing the flag restores the normal colours, not the selected ones.
     */
    public void setGnv_isNumberFound(boolean isFound)
    {
        found = isFound;
        if (found)
        {
            applyFoundColors();
        }
        else
        {
            resetColors();
        }
    }

    /**
     * Unlike onClick, this setter posts no event, so a programmatic selection change is not
     * announced on the EventBus.
     */
    public void setGnv_isNumberSelected(boolean isSelected)
    {
        chosen = isSelected;
        if (chosen)
        {
            applySelectedColors();
        }
        else
        {
            resetColors();
        }
    }
}
