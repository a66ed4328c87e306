package firmware;

import com.norlabex.mars.beans.testFirmware.WriteMetaType;

/**
 * A metadata write staged on the firmware test screen. Setting a tunnel or inside value records
 * which of the two it is and marks the write as pending ("clicked"); the screen then reads block 0
 * and, on the reply, patches the staged value in, writes the block back and clears the mark.
 */
public final class WriteState {
    private boolean click;
    private WriteMetaType type = WriteMetaType.TUNNEL_CLEAR_VALUE;
    private int tunnelValue;
    private int insideValue;

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public WriteMetaType getType() {
        return type;
    }

    public int getTunnelValue() {
        return tunnelValue;
    }

    public int getInsideValue() {
        return insideValue;
    }

    public void setTunnelValue(int tunnelValue) {
        this.tunnelValue = tunnelValue;
        this.type = WriteMetaType.TUNNEL_CLEAR_VALUE;
        this.click = true;
    }

    public void setInsideValue(int insideValue) {
        this.insideValue = insideValue;
        this.type = WriteMetaType.INSIDE_CLEAR_VALUE;
        this.click = true;
    }
}
