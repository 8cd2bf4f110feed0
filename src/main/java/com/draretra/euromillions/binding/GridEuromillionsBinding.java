/*
 * Keeps typed references to the views of one inflated grid layout, so callers can reach its 62
 * GridNumberView views and two text views without looking each one up again. inflate builds the
 * view tree of the layout grid_euromillions_view, optionally adds it to a container, and hands the
 * root to bind. bind looks up 65 ids in a fixed order, with one nested null check per id, and
 * passes what it finds to the private constructor. The constructor copies 64 of those views into
 * final fields. If any lookup comes back null, bind throws instead of returning, so no instance is
 * ever built with a field left null.
 */
package com.draretra.euromillions.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.draretra.lotterylibrary.presentation.view.number.GridNumberView;

/**
 * The constructor is private and its only caller is bind, so every instance comes from a view tree
 * in which all 65 ids were found. Every public field is therefore non-null and points to a view
 * inside that tree. The fields are final, so a binding always keeps the views it was built with.
 * To rebind after a new inflation, create a new instance.
 */
public final class GridEuromillionsBinding {
    /**
     * Taken from id txtGridError, the second of bind's 65 lookups, checked right after the table
     * id. A layout without this view fails before any GridNumberView is looked up, and the
     * exception message then names txtGridError.
     */
    public final TextView gridError;
    /**
     * From id txtNormalNumber1, the third lookup and the fourth constructor argument. The
     * normalNumber fields are declared in string order of their names, not numeric order:
     * normalNumber10 to normalNumber19 come next, and normalNumber2 only follows them. The
     * parameter list and bind's lookups keep that same order.
     */
    public final GridNumberView normalNumber1;
    /**
     * From id txtNormalNumber10, the fourth lookup and the fifth constructor argument. As text, 10
     * sorts before 2, so a layout lacking both txtNormalNumber10 and txtNormalNumber2 is reported
     * under txtNormalNumber10.
     */
    public final GridNumberView normalNumber10;
    /**
     * From id txtNormalNumber11, the fifth lookup. Four lookups must succeed before this one runs,
     * and it is passed as the sixth constructor argument, n11.
     */
    public final GridNumberView normalNumber11;
    /**
     * From id txtNormalNumber12, the sixth lookup and the seventh constructor argument. It is
     * final and non-null in every instance bind returns.
     */
    public final GridNumberView normalNumber12;
    /**
     * From id txtNormalNumber13, the seventh lookup. It is assigned from parameter n13, the eighth
     * constructor argument.
     */
    public final GridNumberView normalNumber13;
    /**
     * From id txtNormalNumber14, the eighth lookup and the ninth constructor argument.
     */
    public final GridNumberView normalNumber14;
    /**
     * From id txtNormalNumber15, the ninth lookup. A missing txtNormalNumber15 stops bind after
     * eight successful lookups, and the message names this id.
     */
    public final GridNumberView normalNumber15;
    /**
     * From id txtNormalNumber16, the tenth lookup and the eleventh constructor argument.
     */
    public final GridNumberView normalNumber16;
    /**
     * From id txtNormalNumber17, the eleventh lookup and the twelfth constructor argument, n17.
     */
    public final GridNumberView normalNumber17;
    /**
     * From id txtNormalNumber18, the twelfth lookup and the thirteenth constructor argument.
     */
    public final GridNumberView normalNumber18;
    /**
     * From id txtNormalNumber19, the thirteenth lookup. It is the last name beginning with 1, so
     * normalNumber2 comes right after it in every list in this class.
     */
    public final GridNumberView normalNumber19;
    /**
     * From id txtNormalNumber2, the fourteenth lookup and the fifteenth constructor argument.
     * Because of string order, all ten names from 10 to 19 are checked before this one.
     */
    public final GridNumberView normalNumber2;
    /**
     * From id txtNormalNumber20, the fifteenth lookup. It opens the run of names from 20 to 29,
     * which all come before normalNumber3.
     */
    public final GridNumberView normalNumber20;
    /**
     * From id txtNormalNumber21, the sixteenth lookup and the seventeenth constructor argument.
     */
    public final GridNumberView normalNumber21;
    /**
     * From id txtNormalNumber22, the seventeenth lookup, assigned from parameter n22.
     */
    public final GridNumberView normalNumber22;
    /**
     * From id txtNormalNumber23, the eighteenth lookup and the nineteenth constructor argument.
     */
    public final GridNumberView normalNumber23;
    /**
     * From id txtNormalNumber24, the nineteenth lookup. A layout that lacks it gives a message
     * naming txtNormalNumber24 only if every id checked before it was found.
     */
    public final GridNumberView normalNumber24;
    /**
     * From id txtNormalNumber25, the twentieth lookup and the twenty-first constructor argument.
     */
    public final GridNumberView normalNumber25;
    /**
     * From id txtNormalNumber26, the twenty-first lookup.
     */
    public final GridNumberView normalNumber26;
    /**
     * From id txtNormalNumber27, the twenty-second lookup and the twenty-third constructor
     * argument, n27.
     */
    public final GridNumberView normalNumber27;
    /**
     * From id txtNormalNumber28, the twenty-third lookup.
     */
    public final GridNumberView normalNumber28;
    /**
     * From id txtNormalNumber29, the twenty-fourth lookup. It is the last of the twenties, so
     * normalNumber3 follows it.
     */
    public final GridNumberView normalNumber29;
    /**
     * From id txtNormalNumber3, the twenty-fifth lookup and the twenty-sixth constructor argument.
     * It comes after all of 2 and 20 to 29 in string order.
     */
    public final GridNumberView normalNumber3;
    /**
     * From id txtNormalNumber30, the twenty-sixth lookup. It opens the run from 30 to 39.
     */
    public final GridNumberView normalNumber30;
    /**
     * From id txtNormalNumber31, the twenty-seventh lookup and the twenty-eighth constructor
     * argument.
     */
    public final GridNumberView normalNumber31;
    /**
     * From id txtNormalNumber32, the twenty-eighth lookup, assigned from parameter n32.
     */
    public final GridNumberView normalNumber32;
    /**
     * From id txtNormalNumber33, the twenty-ninth lookup and the thirtieth constructor argument.
     */
    public final GridNumberView normalNumber33;
    /**
     * From id txtNormalNumber34, the thirtieth lookup.
     */
    public final GridNumberView normalNumber34;
    /**
     * From id txtNormalNumber35, the thirty-first lookup and the thirty-second constructor
     * argument.
     */
    public final GridNumberView normalNumber35;
    /**
     * From id txtNormalNumber36, the thirty-second lookup.
     */
    public final GridNumberView normalNumber36;
    /**
     * From id txtNormalNumber37, the thirty-third lookup, taken from parameter n37.
     */
    public final GridNumberView normalNumber37;
    /**
     * From id txtNormalNumber38, the thirty-fourth lookup and the thirty-fifth constructor
     * argument.
     */
    public final GridNumberView normalNumber38;
    /**
     * From id txtNormalNumber39, the thirty-fifth lookup. It is the last of the thirties, so
     * normalNumber4 follows it.
     */
    public final GridNumberView normalNumber39;
    /**
     * From id txtNormalNumber4, the thirty-sixth lookup and the thirty-seventh constructor
     * argument. It is checked only after 3 and 30 to 39.
     */
    public final GridNumberView normalNumber4;
    /**
     * From id txtNormalNumber40, the thirty-seventh lookup. It opens the run from 40 to 49.
     */
    public final GridNumberView normalNumber40;
    /**
     * From id txtNormalNumber41, the thirty-eighth lookup and the thirty-ninth constructor
     * argument.
     */
    public final GridNumberView normalNumber41;
    /**
     * From id txtNormalNumber42, the thirty-ninth lookup.
     */
    public final GridNumberView normalNumber42;
    /**
     * From id txtNormalNumber43, the fortieth lookup, assigned from parameter n43.
     */
    public final GridNumberView normalNumber43;
    /**
     * From id txtNormalNumber44, the forty-first lookup and the forty-second constructor argument.
     */
    public final GridNumberView normalNumber44;
    /**
     * From id txtNormalNumber45, the forty-second lookup.
     */
    public final GridNumberView normalNumber45;
    /**
     * From id txtNormalNumber46, the forty-third lookup and the forty-fourth constructor argument.
     */
    public final GridNumberView normalNumber46;
    /**
     * From id txtNormalNumber47, the forty-fourth lookup.
     */
    public final GridNumberView normalNumber47;
    /**
     * From id txtNormalNumber48, the forty-fifth lookup and the forty-sixth constructor argument,
     * n48.
     */
    public final GridNumberView normalNumber48;
    /**
     * From id txtNormalNumber49, the forty-sixth lookup. It is the last of the forties, so
     * normalNumber5 follows it.
     */
    public final GridNumberView normalNumber49;
    /**
     * From id txtNormalNumber5, the forty-seventh lookup and the forty-eighth constructor
     * argument.
     */
    public final GridNumberView normalNumber5;
    /**
     * From id txtNormalNumber50, the forty-eighth lookup. It sits between normalNumber5 and
     * normalNumber6 because 50 sorts as text after 5 and before 6.
     */
    public final GridNumberView normalNumber50;
    /**
     * From id txtNormalNumber6, the forty-ninth lookup and the fiftieth constructor argument.
     */
    public final GridNumberView normalNumber6;
    /**
     * From id txtNormalNumber7, the fiftieth lookup.
     */
    public final GridNumberView normalNumber7;
    /**
     * From id txtNormalNumber8, the fifty-first lookup and the fifty-second constructor argument.
     */
    public final GridNumberView normalNumber8;
    /**
     * From id txtNormalNumber9, the fifty-second lookup. It is the last of the 50 normalNumber
     * fields in every list here, and the star lookups begin after it.
     */
    public final GridNumberView normalNumber9;
    /**
     * From id txtStarNumber1, the fifty-third lookup. The 12 starNumber fields follow the same
     * string order: 1, 10, 11, 12, then 2 to 9.
     */
    public final GridNumberView starNumber1;
    /**
     * From id txtStarNumber10, the fifty-fourth lookup and the fifty-fifth constructor argument.
     * It is checked before txtStarNumber2.
     */
    public final GridNumberView starNumber10;
    /**
     * From id txtStarNumber11, the fifty-fifth lookup.
     */
    public final GridNumberView starNumber11;
    /**
     * From id txtStarNumber12, the fifty-sixth lookup. It is the last two-digit star name, so
     * starNumber2 follows it.
     */
    public final GridNumberView starNumber12;
    /**
     * From id txtStarNumber2, the fifty-seventh lookup and the fifty-eighth constructor argument.
     */
    public final GridNumberView starNumber2;
    /**
     * From id txtStarNumber3, the fifty-eighth lookup.
     */
    public final GridNumberView starNumber3;
    /**
     * From id txtStarNumber4, the fifty-ninth lookup and the sixtieth constructor argument.
     */
    public final GridNumberView starNumber4;
    /**
     * From id txtStarNumber5, the sixtieth lookup.
     */
    public final GridNumberView starNumber5;
    /**
     * From id txtStarNumber6, the sixty-first lookup and the sixty-second constructor argument.
     */
    public final GridNumberView starNumber6;
    /**
     * From id txtStarNumber7, the sixty-second lookup. A miss here also ends in the throw, reached
     * by falling through rather than by a break.
     */
    public final GridNumberView starNumber7;
    /**
     * From id txtStarNumber8, the sixty-third lookup. Like txtStarNumber7, a miss reaches the
     * throw by falling through.
     */
    public final GridNumberView starNumber8;
    /**
     * From id txtStarNumber9, the sixty-fourth lookup and the sixty-fifth constructor argument.
     */
    public final GridNumberView starNumber9;
    /**
     * From id txtWinningsDetails, the sixty-fifth and final lookup. When bind gets this far, every
     * earlier id has already been found.
     */
    public final TextView winningsDetails;

    /**
     * Arguments are matched by position, and the 62 GridNumberView parameters share one type, so
     * the compiler cannot catch a swap. Passing txtNormalNumber2 where n10 belongs would compile
     * and bind normalNumber10 to the wrong view. The parameter list, the argument list in bind and
     * the field names must all keep the same string order. No argument is checked here; bind
     * checks each one for null before calling.
     */
    private GridEuromillionsBinding(
            RelativeLayout rootView,
            TableLayout tableLayout,
            TextView gridError,
            GridNumberView n1,
            GridNumberView n10,
            GridNumberView n11,
            GridNumberView n12,
            GridNumberView n13,
            GridNumberView n14,
            GridNumberView n15,
            GridNumberView n16,
            GridNumberView n17,
            GridNumberView n18,
            GridNumberView n19,
            GridNumberView n2,
            GridNumberView n20,
            GridNumberView n21,
            GridNumberView n22,
            GridNumberView n23,
            GridNumberView n24,
            GridNumberView n25,
            GridNumberView n26,
            GridNumberView n27,
            GridNumberView n28,
            GridNumberView n29,
            GridNumberView n3,
            GridNumberView n30,
            GridNumberView n31,
            GridNumberView n32,
            GridNumberView n33,
            GridNumberView n34,
            GridNumberView n35,
            GridNumberView n36,
            GridNumberView n37,
            GridNumberView n38,
            GridNumberView n39,
            GridNumberView n4,
            GridNumberView n40,
            GridNumberView n41,
            GridNumberView n42,
            GridNumberView n43,
            GridNumberView n44,
            GridNumberView n45,
            GridNumberView n46,
            GridNumberView n47,
            GridNumberView n48,
            GridNumberView n49,
            GridNumberView n5,
            GridNumberView n50,
            GridNumberView n6,
            GridNumberView n7,
            GridNumberView n8,
            GridNumberView n9,
            GridNumberView s1,
            GridNumberView s10,
            GridNumberView s11,
            GridNumberView s12,
            GridNumberView s2,
            GridNumberView s3,
            GridNumberView s4,
            GridNumberView s5,
            GridNumberView s6,
            GridNumberView s7,
            GridNumberView s8,
            GridNumberView s9,
            TextView winningsDetails) {
        // What follows is only plain reference copies into final fields, each assigned exactly
        // once. A field assigned twice, or left unassigned, would fail to compile.
        this.gridError = gridError;
        // n1 is the fourth constructor argument, and bind fills it with the view found under
        // txtNormalNumber1.
        this.normalNumber1 = n1;
        this.normalNumber10 = n10;
        this.normalNumber11 = n11;
        this.normalNumber12 = n12;
        this.normalNumber13 = n13;
        this.normalNumber14 = n14;
        this.normalNumber15 = n15;
        this.normalNumber16 = n16;
        this.normalNumber17 = n17;
        this.normalNumber18 = n18;
        this.normalNumber19 = n19;
        // normalNumber2 is assigned after normalNumber19 only to follow the parameter order. The
        // order of these assignments has no effect, but the order of the parameters must match
        // bind's call.
        this.normalNumber2 = n2;
        this.normalNumber20 = n20;
        this.normalNumber21 = n21;
        this.normalNumber22 = n22;
        this.normalNumber23 = n23;
        this.normalNumber24 = n24;
        this.normalNumber25 = n25;
        this.normalNumber26 = n26;
        this.normalNumber27 = n27;
        this.normalNumber28 = n28;
        this.normalNumber29 = n29;
        // normalNumber3 follows the twenties here, matching its place as the twenty-sixth
        // constructor argument.
        this.normalNumber3 = n3;
        this.normalNumber30 = n30;
        this.normalNumber31 = n31;
        this.normalNumber32 = n32;
        this.normalNumber33 = n33;
        this.normalNumber34 = n34;
        this.normalNumber35 = n35;
        this.normalNumber36 = n36;
        this.normalNumber37 = n37;
        this.normalNumber38 = n38;
        this.normalNumber39 = n39;
        this.normalNumber4 = n4;
        this.normalNumber40 = n40;
        this.normalNumber41 = n41;
        this.normalNumber42 = n42;
        this.normalNumber43 = n43;
        this.normalNumber44 = n44;
        this.normalNumber45 = n45;
        this.normalNumber46 = n46;
        this.normalNumber47 = n47;
        this.normalNumber48 = n48;
        this.normalNumber49 = n49;
        this.normalNumber5 = n5;
        // normalNumber50 sits between normalNumber5 and normalNumber6, which is also the place of
        // txtNormalNumber50 in bind's lookups and argument list.
        this.normalNumber50 = n50;
        this.normalNumber6 = n6;
        this.normalNumber7 = n7;
        this.normalNumber8 = n8;
        this.normalNumber9 = n9;
        // The star assignments follow all 50 normal ones, in the order 1, 10, 11, 12, then 2 to 9.
        this.starNumber1 = s1;
        this.starNumber10 = s10;
        this.starNumber11 = s11;
        this.starNumber12 = s12;
        this.starNumber2 = s2;
        this.starNumber3 = s3;
        this.starNumber4 = s4;
        this.starNumber5 = s5;
        this.starNumber6 = s6;
        this.starNumber7 = s7;
        this.starNumber8 = s8;
        this.starNumber9 = s9;
        // winningsDetails comes from the last constructor argument, which bind fills from its
        // sixty-fifth lookup.
        this.winningsDetails = winningsDetails;
    }

    /**
     * Builds the view tree of the layout grid_euromillions_view and returns its binding. When
     * attachToRoot is true, container must be non-null, because container.addView is called on it
     * and a null container throws NullPointerException there. When attachToRoot is false,
     * container may be null. Any missing id in the layout makes bind throw NullPointerException,
     * as described there.
     */
    public static GridEuromillionsBinding inflate(LayoutInflater inflater,
            ViewGroup container, boolean attachToRoot) {
        // Passing false means the inflater does not attach the view, but a non-null container is
        // still used to build layout parameters for the root from its layout attributes. The
        // return value is then the layout's own root view, not the container, so it can go
        // straight to bind.
        View root = inflater.inflate(com.draretra.euromillions.R.layout.grid_euromillions_view, container, false);
        // Attaching is done here by hand after inflation, so bind always gets the layout's own
        // root, whether or not it is attached.
        if (attachToRoot) {
            // Adds the root as the last child of container.
            container.addView(root);
        }
        // Binding runs after attaching, so if a required id is missing, the root has already been
        // added to container by the time bind throws.
        return bind(root);
    }

    /**
     * Looks up 65 ids under rootView and builds a binding from the views it finds. rootView must
     * be a RelativeLayout, since it is cast to one for the constructor call; that cast runs only
     * after every id is found, so a root of another type throws ClassCastException at the end.
     * Each number id must name a GridNumberView and the text ids a TextView, or the cast at that
     * lookup throws ClassCastException. A missing id throws NullPointerException; bind never
     * returns null.
     */
    public static GridEuromillionsBinding bind(View rootView) {
        // id always holds the id of the latest lookup, so when the chain stops it names the view
        // that was not found. It is declared outside the labeled block so that the throw after the
        // block can read it.
        int id;
        // The label lets any failed check leave all the nested ifs at once with break missingId,
        // landing on the throw after the block. A run in which every view is found returns from
        // the innermost if and never reaches that throw.
        missingId: {
            // The table id is looked up first, so a layout missing it fails before anything else
            // is checked.
            id = com.draretra.euromillions.R.id.tlGrid;
            // findViewById checks rootView itself and then its descendants, and returns a view
            // with this id or null. Casting null succeeds, so a missing view reaches the null
            // check below instead of failing at the cast.
            TableLayout tlGrid = ((TableLayout) rootView.findViewById(id));
            // Each check guards the whole rest of the chain, and the lookups inside it run only
            // when every earlier one succeeded. At most one missing id is reported per call: the
            // first missing one in lookup order.
            if (tlGrid != null) {
                // Second lookup. It is reached only when the table was found.
                id = com.draretra.euromillions.R.id.txtGridError;
                TextView txtGridError = ((TextView) rootView.findViewById(id));
                if (txtGridError != null) {
                    // The normal number lookups start here, in string order of the names: 1, 10 to
                    // 19, 2, 20 to 29, 3, 30 to 39, 4, 40 to 49, 5, 50, 6, 7, 8, 9. For example, a
                    // layout missing both txtNormalNumber9 and txtNormalNumber40 is reported as
                    // txtNormalNumber40, the thirty-seventh lookup, because txtNormalNumber9 would
                    // only be the fifty-second.
                    id = com.draretra.euromillions.R.id.txtNormalNumber1;
                    GridNumberView txtNormalNumber1 = ((GridNumberView) rootView.findViewById(id));
                    if (txtNormalNumber1 != null) {
                        // Fourth lookup. It runs right after txtNormalNumber1 because 10 sorts
                        // before 2 as text.
                        id = com.draretra.euromillions.R.id.txtNormalNumber10;
                        GridNumberView txtNormalNumber10 = ((GridNumberView) rootView.findViewById(id));
                        if (txtNormalNumber10 != null) {
                            id = com.draretra.euromillions.R.id.txtNormalNumber11;
                            GridNumberView txtNormalNumber11 = ((GridNumberView) rootView.findViewById(id));
                            if (txtNormalNumber11 != null) {
                                id = com.draretra.euromillions.R.id.txtNormalNumber12;
                                GridNumberView txtNormalNumber12 = ((GridNumberView) rootView.findViewById(id));
                                if (txtNormalNumber12 != null) {
                                    id = com.draretra.euromillions.R.id.txtNormalNumber13;
                                    GridNumberView txtNormalNumber13 = ((GridNumberView) rootView.findViewById(id));
                                    if (txtNormalNumber13 != null) {
                                        id = com.draretra.euromillions.R.id.txtNormalNumber14;
                                        GridNumberView txtNormalNumber14 = ((GridNumberView) rootView.findViewById(id));
                                        if (txtNormalNumber14 != null) {
                                            id = com.draretra.euromillions.R.id.txtNormalNumber15;
                                            GridNumberView txtNormalNumber15 = ((GridNumberView) rootView.findViewById(id));
                                            if (txtNormalNumber15 != null) {
                                                id = com.draretra.euromillions.R.id.txtNormalNumber16;
                                                GridNumberView txtNormalNumber16 = ((GridNumberView) rootView.findViewById(id));
                                                if (txtNormalNumber16 != null) {
                                                    id = com.draretra.euromillions.R.id.txtNormalNumber17;
                                                    GridNumberView txtNormalNumber17 = ((GridNumberView) rootView.findViewById(id));
                                                    if (txtNormalNumber17 != null) {
                                                        id = com.draretra.euromillions.R.id.txtNormalNumber18;
                                                        GridNumberView txtNormalNumber18 = ((GridNumberView) rootView.findViewById(id));
                                                        if (txtNormalNumber18 != null) {
                                                            id = com.draretra.euromillions.R.id.txtNormalNumber19;
                                                            GridNumberView txtNormalNumber19 = ((GridNumberView) rootView.findViewById(id));
                                                            if (txtNormalNumber19 != null) {
                                                                // txtNormalNumber2 is the fourteenth lookup and is
                                                                // reached only after txtNormalNumber10 to
                                                                // txtNormalNumber19 were all found.
                                                                id = com.draretra.euromillions.R.id.txtNormalNumber2;
                                                                GridNumberView txtNormalNumber2 = ((GridNumberView) rootView.findViewById(id));
                                                                if (txtNormalNumber2 != null) {
                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber20;
                                                                    GridNumberView txtNormalNumber20 = ((GridNumberView) rootView.findViewById(id));
                                                                    if (txtNormalNumber20 != null) {
                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber21;
                                                                        GridNumberView txtNormalNumber21 = ((GridNumberView) rootView.findViewById(id));
                                                                        if (txtNormalNumber21 != null) {
                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber22;
                                                                            GridNumberView txtNormalNumber22 = ((GridNumberView) rootView.findViewById(id));
                                                                            if (txtNormalNumber22 != null) {
                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber23;
                                                                                GridNumberView txtNormalNumber23 = ((GridNumberView) rootView.findViewById(id));
                                                                                if (txtNormalNumber23 != null) {
                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber24;
                                                                                    GridNumberView txtNormalNumber24 = ((GridNumberView) rootView.findViewById(id));
                                                                                    if (txtNormalNumber24 != null) {
                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber25;
                                                                                        GridNumberView txtNormalNumber25 = ((GridNumberView) rootView.findViewById(id));
                                                                                        if (txtNormalNumber25 != null) {
                                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber26;
                                                                                            GridNumberView txtNormalNumber26 = ((GridNumberView) rootView.findViewById(id));
                                                                                            if (txtNormalNumber26 != null) {
                                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber27;
                                                                                                GridNumberView txtNormalNumber27 = ((GridNumberView) rootView.findViewById(id));
                                                                                                if (txtNormalNumber27 != null) {
                                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber28;
                                                                                                    GridNumberView txtNormalNumber28 = ((GridNumberView) rootView.findViewById(id));
                                                                                                    if (txtNormalNumber28 != null) {
                                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber29;
                                                                                                        GridNumberView txtNormalNumber29 = ((GridNumberView) rootView.findViewById(id));
                                                                                                        if (txtNormalNumber29 != null) {
                                                                                                            // txtNormalNumber3 is the twenty-fifth lookup and
                                                                                                            // comes after the twenties.
                                                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber3;
                                                                                                            GridNumberView txtNormalNumber3 = ((GridNumberView) rootView.findViewById(id));
                                                                                                            if (txtNormalNumber3 != null) {
                                                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber30;
                                                                                                                GridNumberView txtNormalNumber30 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                if (txtNormalNumber30 != null) {
                                                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber31;
                                                                                                                    GridNumberView txtNormalNumber31 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                    if (txtNormalNumber31 != null) {
                                                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber32;
                                                                                                                        GridNumberView txtNormalNumber32 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                        if (txtNormalNumber32 != null) {
                                                                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber33;
                                                                                                                            GridNumberView txtNormalNumber33 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                            if (txtNormalNumber33 != null) {
                                                                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber34;
                                                                                                                                GridNumberView txtNormalNumber34 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                if (txtNormalNumber34 != null) {
                                                                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber35;
                                                                                                                                    GridNumberView txtNormalNumber35 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                    if (txtNormalNumber35 != null) {
                                                                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber36;
                                                                                                                                        GridNumberView txtNormalNumber36 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                        if (txtNormalNumber36 != null) {
                                                                                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber37;
                                                                                                                                            GridNumberView txtNormalNumber37 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                            if (txtNormalNumber37 != null) {
                                                                                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber38;
                                                                                                                                                GridNumberView txtNormalNumber38 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                if (txtNormalNumber38 != null) {
                                                                                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber39;
                                                                                                                                                    GridNumberView txtNormalNumber39 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                    if (txtNormalNumber39 != null) {
                                                                                                                                                        // txtNormalNumber4 is the thirty-sixth lookup and
                                                                                                                                                        // comes after the thirties.
                                                                                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber4;
                                                                                                                                                        GridNumberView txtNormalNumber4 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                        if (txtNormalNumber4 != null) {
                                                                                                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber40;
                                                                                                                                                            GridNumberView txtNormalNumber40 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                            if (txtNormalNumber40 != null) {
                                                                                                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber41;
                                                                                                                                                                GridNumberView txtNormalNumber41 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                if (txtNormalNumber41 != null) {
                                                                                                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber42;
                                                                                                                                                                    GridNumberView txtNormalNumber42 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                    if (txtNormalNumber42 != null) {
                                                                                                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber43;
                                                                                                                                                                        GridNumberView txtNormalNumber43 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                        if (txtNormalNumber43 != null) {
                                                                                                                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber44;
                                                                                                                                                                            GridNumberView txtNormalNumber44 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                            if (txtNormalNumber44 != null) {
                                                                                                                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber45;
                                                                                                                                                                                GridNumberView txtNormalNumber45 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                if (txtNormalNumber45 != null) {
                                                                                                                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber46;
                                                                                                                                                                                    GridNumberView txtNormalNumber46 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                    if (txtNormalNumber46 != null) {
                                                                                                                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber47;
                                                                                                                                                                                        GridNumberView txtNormalNumber47 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                        if (txtNormalNumber47 != null) {
                                                                                                                                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber48;
                                                                                                                                                                                            GridNumberView txtNormalNumber48 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                            if (txtNormalNumber48 != null) {
                                                                                                                                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber49;
                                                                                                                                                                                                GridNumberView txtNormalNumber49 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                if (txtNormalNumber49 != null) {
                                                                                                                                                                                                    // txtNormalNumber5 is the forty-seventh lookup and
                                                                                                                                                                                                    // comes after the forties.
                                                                                                                                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber5;
                                                                                                                                                                                                    GridNumberView txtNormalNumber5 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                    if (txtNormalNumber5 != null) {
                                                                                                                                                                                                        // txtNormalNumber50 is the forty-eighth lookup,
                                                                                                                                                                                                        // checked right after txtNormalNumber5 and before
                                                                                                                                                                                                        // txtNormalNumber6.
                                                                                                                                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber50;
                                                                                                                                                                                                        GridNumberView txtNormalNumber50 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                        if (txtNormalNumber50 != null) {
                                                                                                                                                                                                            // The normal names left from here, 6, 7, 8 and 9,
                                                                                                                                                                                                            // are single digits, and each sorts after every
                                                                                                                                                                                                            // longer name that starts with a smaller digit.
                                                                                                                                                                                                            id = com.draretra.euromillions.R.id.txtNormalNumber6;
                                                                                                                                                                                                            GridNumberView txtNormalNumber6 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                            if (txtNormalNumber6 != null) {
                                                                                                                                                                                                                id = com.draretra.euromillions.R.id.txtNormalNumber7;
                                                                                                                                                                                                                GridNumberView txtNormalNumber7 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                if (txtNormalNumber7 != null) {
                                                                                                                                                                                                                    id = com.draretra.euromillions.R.id.txtNormalNumber8;
                                                                                                                                                                                                                    GridNumberView txtNormalNumber8 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                    if (txtNormalNumber8 != null) {
                                                                                                                                                                                                                        // txtNormalNumber9 is the fifty-second lookup.
                                                                                                                                                                                                                        // Passing its check means all 50 normal number views
                                                                                                                                                                                                                        // were found.
                                                                                                                                                                                                                        id = com.draretra.euromillions.R.id.txtNormalNumber9;
                                                                                                                                                                                                                        GridNumberView txtNormalNumber9 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                        if (txtNormalNumber9 != null) {
                                                                                                                                                                                                                            // The 12 star lookups begin here, in the order 1,
                                                                                                                                                                                                                            // 10, 11, 12, then 2 to 9. txtStarNumber1 is the
                                                                                                                                                                                                                            // fifty-third lookup.
                                                                                                                                                                                                                            id = com.draretra.euromillions.R.id.txtStarNumber1;
                                                                                                                                                                                                                            GridNumberView txtStarNumber1 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                            if (txtStarNumber1 != null) {
                                                                                                                                                                                                                                // txtStarNumber10 is the fifty-fourth lookup and is
                                                                                                                                                                                                                                // checked before txtStarNumber2.
                                                                                                                                                                                                                                id = com.draretra.euromillions.R.id.txtStarNumber10;
                                                                                                                                                                                                                                GridNumberView txtStarNumber10 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                if (txtStarNumber10 != null) {
                                                                                                                                                                                                                                    id = com.draretra.euromillions.R.id.txtStarNumber11;
                                                                                                                                                                                                                                    GridNumberView txtStarNumber11 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                    if (txtStarNumber11 != null) {
                                                                                                                                                                                                                                        id = com.draretra.euromillions.R.id.txtStarNumber12;
                                                                                                                                                                                                                                        GridNumberView txtStarNumber12 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                        if (txtStarNumber12 != null) {
                                                                                                                                                                                                                                            // txtStarNumber2 is the fifty-seventh lookup, run
                                                                                                                                                                                                                                            // only after txtStarNumber10 to txtStarNumber12 were
                                                                                                                                                                                                                                            // found.
                                                                                                                                                                                                                                            id = com.draretra.euromillions.R.id.txtStarNumber2;
                                                                                                                                                                                                                                            GridNumberView txtStarNumber2 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                            if (txtStarNumber2 != null) {
                                                                                                                                                                                                                                                id = com.draretra.euromillions.R.id.txtStarNumber3;
                                                                                                                                                                                                                                                GridNumberView txtStarNumber3 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                                if (txtStarNumber3 != null) {
                                                                                                                                                                                                                                                    id = com.draretra.euromillions.R.id.txtStarNumber4;
                                                                                                                                                                                                                                                    GridNumberView txtStarNumber4 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                                    if (txtStarNumber4 != null) {
                                                                                                                                                                                                                                                        id = com.draretra.euromillions.R.id.txtStarNumber5;
                                                                                                                                                                                                                                                        GridNumberView txtStarNumber5 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                                        if (txtStarNumber5 != null) {
                                                                                                                                                                                                                                                            id = com.draretra.euromillions.R.id.txtStarNumber6;
                                                                                                                                                                                                                                                            GridNumberView txtStarNumber6 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                                            if (txtStarNumber6 != null) {
                                                                                                                                                                                                                                                                id = com.draretra.euromillions.R.id.txtStarNumber7;
                                                                                                                                                                                                                                                                GridNumberView txtStarNumber7 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                                                // This check has no else branch. When txtStarNumber7
                                                                                                                                                                                                                                                                // is null, its enclosing then-branch simply ends,
                                                                                                                                                                                                                                                                // and since none of the enclosing branches has a
                                                                                                                                                                                                                                                                // statement after its inner check, control falls
                                                                                                                                                                                                                                                                // through to the end of the labeled block and the
                                                                                                                                                                                                                                                                // throw, with id still set to txtStarNumber7.
                                                                                                                                                                                                                                                                if (txtStarNumber7 != null) {
                                                                                                                                                                                                                                                                    id = com.draretra.euromillions.R.id.txtStarNumber8;
                                                                                                                                                                                                                                                                    GridNumberView txtStarNumber8 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                                                    // Like the check above, this one has no else. A null
                                                                                                                                                                                                                                                                    // txtStarNumber8 falls through the enclosing blocks
                                                                                                                                                                                                                                                                    // to the throw, with id set to txtStarNumber8.
                                                                                                                                                                                                                                                                    if (txtStarNumber8 != null) {
                                                                                                                                                                                                                                                                        // txtStarNumber9 is the sixty-fourth lookup.
                                                                                                                                                                                                                                                                        id = com.draretra.euromillions.R.id.txtStarNumber9;
                                                                                                                                                                                                                                                                        GridNumberView txtStarNumber9 = ((GridNumberView) rootView.findViewById(id));
                                                                                                                                                                                                                                                                        if (txtStarNumber9 != null) {
                                                                                                                                                                                                                                                                            // The sixty-fifth and final lookup.
                                                                                                                                                                                                                                                                            id = com.draretra.euromillions.R.id.txtWinningsDetails;
                                                                                                                                                                                                                                                                            TextView txtWinningsDetails = ((TextView) rootView.findViewById(id));
                                                                                                                                                                                                                                                                            if (txtWinningsDetails != null) {
                                                                                                                                                                                                                                                                                // Reached only when all 65 views were found.
                                                                                                                                                                                                                                                                                // rootView is cast here, after every lookup, so a
                                                                                                                                                                                                                                                                                // root of the wrong type is only detected once the
                                                                                                                                                                                                                                                                                // layout has passed every id check. The argument
                                                                                                                                                                                                                                                                                // order must match the constructor's parameter order
                                                                                                                                                                                                                                                                                // one for one.
                                                                                                                                                                                                                                                                                return new GridEuromillionsBinding((RelativeLayout) rootView, tlGrid, txtGridError,
                                                                                                                                                                                                                                                                                        txtNormalNumber1, txtNormalNumber10, txtNormalNumber11, txtNormalNumber12,
                                                                                                                                                                                                                                                                                        txtNormalNumber13, txtNormalNumber14, txtNormalNumber15, txtNormalNumber16,
                                                                                                                                                                                                                                                                                        txtNormalNumber17, txtNormalNumber18, txtNormalNumber19, txtNormalNumber2,
                                                                                                                                                                                                                                                                                        txtNormalNumber20, txtNormalNumber21, txtNormalNumber22, txtNormalNumber23,
                                                                                                                                                                                                                                                                                        txtNormalNumber24, txtNormalNumber25, txtNormalNumber26, txtNormalNumber27,
                                                                                                                                                                                                                                                                                        txtNormalNumber28, txtNormalNumber29, txtNormalNumber3, txtNormalNumber30,
                                                                                                                                                                                                                                                                                        txtNormalNumber31, txtNormalNumber32, txtNormalNumber33, txtNormalNumber34,
                                                                                                                                                                                                                                                                                        txtNormalNumber35, txtNormalNumber36, txtNormalNumber37, txtNormalNumber38,
                                                                                                                                                                                                                                                                                        txtNormalNumber39, txtNormalNumber4, txtNormalNumber40, txtNormalNumber41,
                                                                                                                                                                                                                                                                                        txtNormalNumber42, txtNormalNumber43, txtNormalNumber44, txtNormalNumber45,
                                                                                                                                                                                                                                                                                        txtNormalNumber46, txtNormalNumber47, txtNormalNumber48, txtNormalNumber49,
                                                                                                                                                                                                                                                                                        txtNormalNumber5, txtNormalNumber50, txtNormalNumber6, txtNormalNumber7,
                                                                                                                                                                                                                                                                                        txtNormalNumber8, txtNormalNumber9, txtStarNumber1, txtStarNumber10,
                                                                                                                                                                                                                                                                                        txtStarNumber11, txtStarNumber12, txtStarNumber2, txtStarNumber3,
                                                                                                                                                                                                                                                                                        txtStarNumber4, txtStarNumber5, txtStarNumber6, txtStarNumber7,
                                                                                                                                                                                                                                                                                        txtStarNumber8, txtStarNumber9, txtWinningsDetails);
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                            // Reached when txtWinningsDetails is null. This
                                                                                                                                                                                                                                                                            // break and those below it all jump past the rest of
                                                                                                                                                                                                                                                                            // the labeled block to the throw, with id holding
                                                                                                                                                                                                                                                                            // the id that failed.
                                                                                                                                                                                                                                                                            break missingId;
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                        // Reached when txtStarNumber9 is null. The check for
                                                                                                                                                                                                                                                                        // that view has no else, so this break placed after
                                                                                                                                                                                                                                                                        // it is what leaves the block.
                                                                                                                                                                                                                                                                        break missingId;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                                // This else belongs to the txtStarNumber6 check and
                                                                                                                                                                                                                                                                // runs when that view is missing.
                                                                                                                                                                                                                                                                break missingId;
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                                                            // Runs when txtStarNumber5 is missing.
                                                                                                                                                                                                                                                            break missingId;
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                                        break missingId;
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                                    break missingId;
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                // Runs when txtStarNumber2 is missing, which is only
                                                                                                                                                                                                                                                // checked after txtStarNumber12.
                                                                                                                                                                                                                                                break missingId;
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                                            break missingId;
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                        break missingId;
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                    break missingId;
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                // Runs when txtStarNumber1 is missing, the first
                                                                                                                                                                                                                                // star lookup.
                                                                                                                                                                                                                                break missingId;
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                            // Runs when txtNormalNumber9 is missing, the last of
                                                                                                                                                                                                                            // the normal lookups.
                                                                                                                                                                                                                            break missingId;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                        break missingId;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    break missingId;
                                                                                                                                                                                                                }
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                break missingId;
                                                                                                                                                                                                            }
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            // Runs when txtNormalNumber50 is missing.
                                                                                                                                                                                                            break missingId;
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        break missingId;
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    break missingId;
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                break missingId;
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            break missingId;
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        break missingId;
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    break missingId;
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                break missingId;
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            break missingId;
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        break missingId;
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    break missingId;
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                break missingId;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            // Runs when txtNormalNumber4 is missing.
                                                                                                                                                            break missingId;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        break missingId;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    break missingId;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                break missingId;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            break missingId;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        break missingId;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    break missingId;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                break missingId;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            break missingId;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        break missingId;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    break missingId;
                                                                                                                }
                                                                                                            } else {
                                                                                                                // Runs when txtNormalNumber3 is missing.
                                                                                                                break missingId;
                                                                                                            }
                                                                                                        } else {
                                                                                                            break missingId;
                                                                                                        }
                                                                                                    } else {
                                                                                                        break missingId;
                                                                                                    }
                                                                                                } else {
                                                                                                    break missingId;
                                                                                                }
                                                                                            } else {
                                                                                                break missingId;
                                                                                            }
                                                                                        } else {
                                                                                            break missingId;
                                                                                        }
                                                                                    } else {
                                                                                        break missingId;
                                                                                    }
                                                                                } else {
                                                                                    break missingId;
                                                                                }
                                                                            } else {
                                                                                break missingId;
                                                                            }
                                                                        } else {
                                                                            break missingId;
                                                                        }
                                                                    } else {
                                                                        break missingId;
                                                                    }
                                                                } else {
                                                                    // Runs when txtNormalNumber2 is missing.
                                                                    break missingId;
                                                                }
                                                            } else {
                                                                break missingId;
                                                            }
                                                        } else {
                                                            break missingId;
                                                        }
                                                    } else {
                                                        break missingId;
                                                    }
                                                } else {
                                                    break missingId;
                                                }
                                            } else {
                                                break missingId;
                                            }
                                        } else {
                                            break missingId;
                                        }
                                    } else {
                                        break missingId;
                                    }
                                } else {
                                    break missingId;
                                }
                            } else {
                                break missingId;
                            }
                        } else {
                            // Runs when txtNormalNumber10 is missing.
                            break missingId;
                        }
                    } else {
                        // Runs when txtNormalNumber1 is missing, the first of the number lookups.
                        break missingId;
                    }
                } else {
                    // Runs when txtGridError is missing.
                    break missingId;
                }
            } else {
                // Runs when the table is missing. This is the outermost check, so id then still
                // holds the first id looked up.
                break missingId;
            }
        }
        // Runs only after the labeled block is left without a return, so id is the first view, in
        // lookup order, that was not found. getResourceName turns the integer id into its full
        // resource name, in the form package:type/entry, so the message names the id instead of
        // showing a number. For example, a layout without txtStarNumber3 stops at the fifty-eighth
        // lookup, and the message ends in id/txtStarNumber3.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
