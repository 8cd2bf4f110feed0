/*
 * Implements the draw item binding: it maps the inflated views, observes an ExtraGamePresenter and
 * that presenter's normalNumbers and specialNumbers lists, and copies their values into the
 * sixteen text views, the ball image, the divider and the card colour. Changes arrive through
 * setViewModel or the library's onFieldChange callback, and both only OR bits into mDirtyFlags so
 * that a rebind gets scheduled. executeBindings later takes and clears those bits, re-reads each
 * presenter getter whose bit is set, and writes only the views that depend on it. Local field
 * slots 0, 1 and 2 hold the normal list, the special list and the presenter.
 */
package com.draretra.euromillions.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draretra.euromillions.presentation.drawdetail.model.DrawViewModel;
import com.draretra.euromillions.presentation.extras.ExtraGamePresenter;
import com.draretra.lotterylibrary.DataBindingIds;

public class ItemDrawBindingImpl extends ItemDrawBinding {

    /**
     * There are no included layouts, so mapBindings is given no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills; the static block below puts
     * rlDrawNumbers in slot 20, the last of 21.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    private final RelativeLayout rootLayout;
    /**
     * rootLayout and imageBall are held only by this class; imageBall's visibility follows
     * isBallVisible.
     */
    private final ImageView imageBall;

    // one bit per observed list and property; 0x80000 requests a full rebind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.draretra.euromillions.R.id.rlDrawNumbers, 20);
    }

    public ItemDrawBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns 21 slots, with the root layout in slot
        // 0; the private constructor then pulls each view out by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ItemDrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: the normal list, the special list and the
        // presenter. The slot indexes are not in field order, for example textItemOne comes from
        // slot 11 and textItemThree from slot 2, so they must follow the layout's mapping and not
        // be renumbered.
        super(bindingComponent, root, 3
                , (CardView) bindings[1]
                , (RelativeLayout) bindings[20]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[2]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (View) bindings[17]
        );
        // Clearing the tags removes the markers mapBindings used to find these views, which leaves
        // each view's tag free for other code.
        this.cardRoot.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageBall = (ImageView) bindings[3];
        this.imageBall.setTag(null);
        this.textItemOne.setTag(null);
        this.textItemTwo.setTag(null);
        this.textItemThree.setTag(null);
        this.textItemFour.setTag(null);
        this.textItemFive.setTag(null);
        this.textItemSix.setTag(null);
        this.textItemSeven.setTag(null);
        this.textItemEight.setTag(null);
        this.textItemNine.setTag(null);
        this.textItemTen.setTag(null);
        this.textItemEleven.setTag(null);
        this.textItemTwelve.setTag(null);
        this.textItemThirteen.setTag(null);
        this.textItemFourteen.setTag(null);
        this.textItemFifteen.setTag(null);
        this.textItemSixteen.setTag(null);
        this.divider.setTag(null);
        // setRootTag links the root view back to this binding so the library's lookups can find
        // it; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((ExtraGamePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ExtraGamePresenter ViewModel) {
        // Registers the new presenter in local slot 2 and drops the listener on any previous one,
        // so its property changes reach onFieldChange case 2; passing null only unregisters.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of every mask that depends on the presenter, so a new presenter
            // refreshes every view that reads from it, including both number lists through the
            // 0x80005 and 0x80006 masks.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 7 changed before the rebind is queued.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x80000 (524288) on its own is enough because every mask
            // tested in executeBindings includes it, so each getter is re-read and each view
            // rewritten.
            mDirtyFlags = 524288L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1 or a bit left by a change, means the views are
            // behind the presenter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(ExtraGamePresenter ViewModel, int fieldId) {
        // Field id 0 is the notification that all properties changed, and it is answered like a
        // presenter swap, with bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == DataBindingIds.formattedAmount) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // Unknown ids return false, so the library schedules no rebind for them.
        return false;
    }

    private boolean onChangeViewModelNormalNumbers(androidx.databinding.ObservableList<Short> ViewModelNormalNumbers, int fieldId) {
        // A change to the list, reported with id 0, sets 0x1, which rewrites the five
        // normal-number texts.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSpecialNumbers(androidx.databinding.ObservableList<Short> ViewModelSpecialNumbers, int fieldId) {
        // The special list works the same way; its bit 0x2 rewrites textItemThirteen and
        // textItemFourteen.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateRegistration calls, 0 and 1 in executeBindings and 2 in
        // setViewModel; the boolean returned decides whether a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNormalNumbers((androidx.databinding.ObservableList<Short>) object, fieldId);
            case 1 :
                return onChangeViewModelSpecialNumbers((androidx.databinding.ObservableList<Short>) object, fieldId);
            case 2 :
                return onChangeViewModel((ExtraGamePresenter) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once; with a null presenter every guarded getter is skipped and the
        // locals keep their defaults of false, null text and colour 0.
        ExtraGamePresenter viewModel = this.viewModel;
        boolean viewModelItemOneVisible = false;
        String viewModelItemOneText = null;
        String normalNumberOneString = null;
        String normalNumberTwoString = null;
        String normalNumberThreeString = null;
        String normalNumberFourString = null;
        String normalNumberFiveString = null;
        boolean viewModelAmountVisible = false;
        int viewModelAmountColor = 0;
        boolean viewModelHasContentBackground = false;
        int cardBackgroundColor = 0;
        String viewModelFormattedAmount = null;
        boolean viewModelItemElevenVisible = false;
        String viewModelItemFiveText = null;
        String viewModelItemThreeText = null;
        boolean viewModelBallVisible = false;
        String viewModelItemElevenText = null;
        String specialNumberOneString = null;
        String specialNumberTwoString = null;
        String viewModelItemFourText = null;
        boolean viewModelItemFourVisible = false;
        boolean viewModelItemFifteenVisible = false;
        String viewModelItemTwoText = null;
        String viewModelItemTwelveText = null;

        // 0xfffff covers bits 0 to 19, which includes every bit that any getter depends on.
        if ((dirtyFlags & 0xfffffL) != 0) {
            // Each condition combines one property bit with 0x4 and 0x80000; for example, 0x80084
            // re-reads isItemOneVisible when bit 0x80 is set by field 8.
            if ((dirtyFlags & 0x80084L) != 0 && viewModel != null) {
                viewModelItemOneVisible = viewModel.isItemOneVisible();
            }
            if ((dirtyFlags & 0x80044L) != 0 && viewModel != null) {
                viewModelItemOneText = viewModel.getItemOneText();
            }
            if ((dirtyFlags & 0x80005L) != 0) {
                androidx.databinding.ObservableList<Short> viewModelNormalNumbers = null;
                if (viewModel != null) {
                    viewModelNormalNumbers = viewModel.normalNumbers;
                }
                // Registering again on each pass keeps slot 0 watching the list the presenter
                // holds now; a null list unregisters.
                updateRegistration(0, viewModelNormalNumbers);
                Short normalNumberOne = null;
                Short normalNumberFour = null;
                Short normalNumberTwo = null;
                Short normalNumberFive = null;
                Short normalNumberThree = null;
                if (viewModelNormalNumbers != null) {
                    // getFromList returns null for a missing index and safeUnbox turns null into
                    // 0, so a list of three numbers shows 0 in the fourth and fifth texts, as a
                    // null presenter does in all five.
                    normalNumberOne = ViewDataBinding.getFromList(viewModelNormalNumbers, 0);
                    normalNumberFour = ViewDataBinding.getFromList(viewModelNormalNumbers, 3);
                    normalNumberTwo = ViewDataBinding.getFromList(viewModelNormalNumbers, 1);
                    normalNumberFive = ViewDataBinding.getFromList(viewModelNormalNumbers, 4);
                    normalNumberThree = ViewDataBinding.getFromList(viewModelNormalNumbers, 2);
                }
                short normalNumberOneValue = ViewDataBinding.safeUnbox(normalNumberOne);
                short normalNumberFourValue = ViewDataBinding.safeUnbox(normalNumberFour);
                short normalNumberTwoValue = ViewDataBinding.safeUnbox(normalNumberTwo);
                short normalNumberFiveValue = ViewDataBinding.safeUnbox(normalNumberFive);
                short normalNumberThreeValue = ViewDataBinding.safeUnbox(normalNumberThree);
                normalNumberOneString = String.valueOf(normalNumberOneValue);
                normalNumberFourString = String.valueOf(normalNumberFourValue);
                normalNumberTwoString = String.valueOf(normalNumberTwoValue);
                normalNumberFiveString = String.valueOf(normalNumberFiveValue);
                normalNumberThreeString = String.valueOf(normalNumberThreeValue);
            }
            if ((dirtyFlags & 0xa0004L) != 0 && viewModel != null) {
                viewModelAmountVisible = viewModel.isAmountVisible();
            }
            if ((dirtyFlags & 0x90004L) != 0 && viewModel != null) {
                viewModelAmountColor = viewModel.getAmountColor();
            }
            // Bit 0x8 picks the card colour, resolved from the card's resources: true gives
            // contentBackgroundColor and false gives contentHeaderBackgroundColor. The same
            // boolean later shows or hides the divider.
            if ((dirtyFlags & 0x8000cL) != 0) {
                if (viewModel != null) {
                    viewModelHasContentBackground = viewModel.hasContentBackground();
                }
                if ((dirtyFlags & 0x8000cL) != 0) {
                    if (viewModelHasContentBackground) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                cardBackgroundColor = ViewDataBinding.getColorFromResource(this.cardRoot,
                        viewModelHasContentBackground ? com.draretra.euromillions.R.color.contentBackgroundColor
                        : com.draretra.euromillions.R.color.contentHeaderBackgroundColor);
            }
            if ((dirtyFlags & 0x88004L) != 0 && viewModel != null) {
                viewModelFormattedAmount = viewModel.getFormattedAmount();
            }
            if ((dirtyFlags & 0x80404L) != 0 && viewModel != null) {
                viewModelItemElevenVisible = viewModel.isItemElevenVisible();
            }
            if ((dirtyFlags & 0x84004L) != 0 && viewModel != null) {
                viewModelItemFiveText = viewModel.getItemFiveText();
            }
            if ((dirtyFlags & 0x80014L) != 0 && viewModel != null) {
                viewModelItemThreeText = viewModel.getItemThreeText();
            }
            if ((dirtyFlags & 0x80024L) != 0 && viewModel != null) {
                viewModelBallVisible = viewModel.isBallVisible();
            }
            if ((dirtyFlags & 0x80204L) != 0 && viewModel != null) {
                viewModelItemElevenText = viewModel.getItemElevenText();
            }
            // The special list follows the same path as the normal list, in slot 1, and only
            // indexes 0 and 1 are read.
            if ((dirtyFlags & 0x80006L) != 0) {
                androidx.databinding.ObservableList<Short> viewModelSpecialNumbers = null;
                if (viewModel != null) {
                    viewModelSpecialNumbers = viewModel.specialNumbers;
                }
                updateRegistration(1, viewModelSpecialNumbers);
                Short specialNumberTwo = null;
                Short specialNumberOne = null;
                if (viewModelSpecialNumbers != null) {
                    specialNumberTwo = ViewDataBinding.getFromList(viewModelSpecialNumbers, 1);
                    specialNumberOne = ViewDataBinding.getFromList(viewModelSpecialNumbers, 0);
                }
                short specialNumberTwoValue = ViewDataBinding.safeUnbox(specialNumberTwo);
                short specialNumberOneValue = ViewDataBinding.safeUnbox(specialNumberOne);
                specialNumberTwoString = String.valueOf(specialNumberTwoValue);
                specialNumberOneString = String.valueOf(specialNumberOneValue);
            }
            if ((dirtyFlags & 0x81004L) != 0 && viewModel != null) {
                viewModelItemFourText = viewModel.getItemFourText();
            }
            if ((dirtyFlags & 0x82004L) != 0 && viewModel != null) {
                viewModelItemFourVisible = viewModel.isItemFourVisible();
            }
            if ((dirtyFlags & 0xc0004L) != 0 && viewModel != null) {
                viewModelItemFifteenVisible = viewModel.isItemFifteenVisible();
            }
            if ((dirtyFlags & 0x80104L) != 0 && viewModel != null) {
                viewModelItemTwoText = viewModel.getItemTwoText();
            }
            if ((dirtyFlags & 0x80804L) != 0 && viewModel != null) {
                viewModelItemTwelveText = viewModel.getItemTwelveText();
            }
        }
        // Views are written outside the lock and only when their mask matched, so a single
        // property change touches a single view or pair of views.
        if ((dirtyFlags & 0x8000cL) != 0) {
            this.cardRoot.setCardBackgroundColor(cardBackgroundColor);
            DrawViewModel.setViewVisible(this.divider, viewModelHasContentBackground);
        }
        if ((dirtyFlags & 0x80024L) != 0) {
            DrawViewModel.setViewVisible(this.imageBall, viewModelBallVisible);
        }
        if ((dirtyFlags & 0x80044L) != 0) {
            TextViewBindingAdapter.setText(this.textItemOne, viewModelItemOneText);
        }
        // One flag drives two views: isItemOneVisible shows or hides textItemOne and textItemTwo
        // together, and the same pairing holds for items four and five and for items eleven and
        // twelve.
        if ((dirtyFlags & 0x80084L) != 0) {
            DrawViewModel.setViewVisible(this.textItemOne, viewModelItemOneVisible);
            DrawViewModel.setViewVisible(this.textItemTwo, viewModelItemOneVisible);
        }
        if ((dirtyFlags & 0x80104L) != 0) {
            TextViewBindingAdapter.setText(this.textItemTwo, viewModelItemTwoText);
        }
        if ((dirtyFlags & 0x80014L) != 0) {
            TextViewBindingAdapter.setText(this.textItemThree, viewModelItemThreeText);
        }
        if ((dirtyFlags & 0x81004L) != 0) {
            TextViewBindingAdapter.setText(this.textItemFour, viewModelItemFourText);
        }
        if ((dirtyFlags & 0x82004L) != 0) {
            DrawViewModel.setViewVisible(this.textItemFour, viewModelItemFourVisible);
            DrawViewModel.setViewVisible(this.textItemFive, viewModelItemFourVisible);
        }
        if ((dirtyFlags & 0x84004L) != 0) {
            TextViewBindingAdapter.setText(this.textItemFive, viewModelItemFiveText);
        }
        // Texts Six to Ten take the normal numbers at indexes 0 to 4, in order.
        if ((dirtyFlags & 0x80005L) != 0) {
            TextViewBindingAdapter.setText(this.textItemSix, normalNumberOneString);
            TextViewBindingAdapter.setText(this.textItemSeven, normalNumberTwoString);
            TextViewBindingAdapter.setText(this.textItemEight, normalNumberThreeString);
            TextViewBindingAdapter.setText(this.textItemNine, normalNumberFourString);
            TextViewBindingAdapter.setText(this.textItemTen, normalNumberFiveString);
        }
        if ((0x80204L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textItemEleven, viewModelItemElevenText);
        }
        if ((dirtyFlags & 0x80404L) != 0) {
            DrawViewModel.setViewVisible(this.textItemEleven, viewModelItemElevenVisible);
            DrawViewModel.setViewVisible(this.textItemTwelve, viewModelItemElevenVisible);
        }
        if ((0x80804L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textItemTwelve, viewModelItemTwelveText);
        }
        if ((0x80006L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textItemThirteen, specialNumberOneString);
            TextViewBindingAdapter.setText(this.textItemFourteen, specialNumberTwoString);
        }
        // textItemFifteen gets only a visibility binding here.
        if ((0xc0004L & dirtyFlags) != 0) {
            DrawViewModel.setViewVisible(this.textItemFifteen, viewModelItemFifteenVisible);
        }
        // textItemSixteen has three separate bindings for text, colour and visibility, each on its
        // own bit (0x8000, 0x10000, 0x20000); a change on field 26, for example, re-runs only the
        // visibility call.
        if ((dirtyFlags & 0x88004L) != 0) {
            TextViewBindingAdapter.setText(this.textItemSixteen, viewModelFormattedAmount);
        }
        if ((dirtyFlags & 0x90004L) != 0) {
            this.textItemSixteen.setTextColor(viewModelAmountColor);
        }
        if ((dirtyFlags & 0xa0004L) != 0) {
            DrawViewModel.setViewVisible(this.textItemSixteen, viewModelAmountVisible);
        }
    }
}
