/*
 * Builds button backgrounds as StateListDrawables that show a bgColor shape while pressed or
 * focused and a white shape otherwise, with only chosen bottom corners rounded; it also builds a
 * two-colour vertical gradient. Each corner-radii array holds x and y radius pairs for top-left,
 * top-right, bottom-right and bottom-left in that order, so the place of the cornerRadius pair
 * picks the corner.
 */
package com.solnezo.gomaudio.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ShapeDrawableFactory {
    public static StateListDrawable createBottomLeftDrawable(int cornerRadius, int bgColor) {
    	
    	GradientDrawable defaultDrawable = new GradientDrawable();
    	defaultDrawable.setColor(Color.WHITE);
    	// Indices 6 and 7 are the bottom-left pair; the other three corners stay square.
    	defaultDrawable.setCornerRadii(new float[] {0, 0, 0, 0, 0, 0, cornerRadius, cornerRadius});
    	
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(bgColor);
        shapeDrawable.setCornerRadii(new float[] {0, 0, 0, 0, 0, 0, cornerRadius, cornerRadius});
        
        StateListDrawable stateListDrawable = new StateListDrawable();
        // States are matched in insertion order and the empty state set matches anything, so the
        // default entry must be added last or it would hide the pressed and focused shapes.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, shapeDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, shapeDrawable);
        stateListDrawable.addState(new int[] {}, defaultDrawable);
        return stateListDrawable;
    }
    
    public static StateListDrawable createBottomRightDrawable(int cornerRadius, int bgColor) {
    	
    	GradientDrawable defaultDrawable = new GradientDrawable();
    	defaultDrawable.setColor(Color.WHITE);
    	// Indices 4 and 5 round only the bottom-right corner.
    	defaultDrawable.setCornerRadii(new float[] {0, 0, 0, 0, cornerRadius, cornerRadius, 0, 0});
    	
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(bgColor);
        shapeDrawable.setCornerRadii(new float[] {0, 0, 0, 0, cornerRadius, cornerRadius, 0, 0});
        
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, shapeDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, shapeDrawable);
        stateListDrawable.addState(new int[] {}, defaultDrawable);
        return stateListDrawable;
    }
    
    public static StateListDrawable createLeftRightDrawable(int cornerRadius, int bgColor) {
        	
    	GradientDrawable defaultDrawable = new GradientDrawable();
    	defaultDrawable.setColor(Color.WHITE);
    	// Both bottom pairs are set, so the bottom edge is rounded at each end and the top stays
    	// square.
    	defaultDrawable.setCornerRadii(new float[] {0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
    	
    	GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(bgColor);
        shapeDrawable.setCornerRadii(new float[] {0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        
        StateListDrawable stateListDrawable = new StateListDrawable();
        
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, shapeDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_focused }, shapeDrawable);
        stateListDrawable.addState(new int[] {}, defaultDrawable);
        return stateListDrawable;
    }
    
    public static GradientDrawable createGradientDrawable(int color) {
    	
    	// The first colour, 0, has zero alpha, so the gradient fades from fully transparent at the
    	// top to color at the bottom.
    	GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {0, color });
    	
    	return background;
    }
}
