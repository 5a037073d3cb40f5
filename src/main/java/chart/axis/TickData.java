/*
 * Output of computeTicks: tick values, how many are valid, and decimals.
 */
package chart.axis;

public class TickData {

    public int tickCount;

    public int decimals;

    
    public float[] values = null;


    public TickData() {
        values = new float[0];
    }

}
