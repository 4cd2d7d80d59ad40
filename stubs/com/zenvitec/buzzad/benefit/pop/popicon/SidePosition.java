// Stand-in for the rewards pop SDK's icon position (com.zenvitec.buzzad.benefit.pop.popicon, not
// served): the screen side the pop icon starts on and its height as a share of the screen.
package com.zenvitec.buzzad.benefit.pop.popicon;

public class SidePosition {
    public enum Side {
        LEFT,
        RIGHT
    }

    private final Side side;
    private final float heightRatio;

    public SidePosition(Side side, float heightRatio) {
        this.side = side;
        this.heightRatio = heightRatio;
    }

    public Side getSide() {
        return side;
    }

    public float getHeightRatio() {
        return heightRatio;
    }
}
