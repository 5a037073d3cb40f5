/*
 * Numeric helpers for chart axes. computeTicks picks a rounded tick spacing between an axis
 * minimum and maximum, using roundToSignificant and nextUp, and writes the tick values into a
 * reusable TickData. formatNumber writes a float as text into a char buffer from its end
 * backwards.
 */
package chart.axis;

public class AxisMath {

    public static double nextUp(double d) {
        if (Double.isNaN(d) || d == Double.POSITIVE_INFINITY) {
            return d;
        } else {
            // Adding 0.0 turns -0.0 into +0.0, so the bit step below moves upward from zero.
            d += 0.0D;
            // Adding one to the raw bits of a non-negative double gives the next larger double;
            // for negatives, subtracting one shrinks the magnitude, which also moves upward.
            return Double.longBitsToDouble(Double.doubleToRawLongBits(d)
                    + (d >= 0.0D ? 1 : -1));
        }
    }

    public static final int[] powersOfTen = new int[] { 1, 10, 100, 1000, 10000,
            100000, 1000000 };

    /**
     * 将给定的数字从后向前格式化到字符缓冲区中。
     *

     * @param buffer          一个长度至少等于 maxlen 的缓冲区
     * @param number          为输出生成字符串的数字
     * @param maxlen          缓冲区的最大长度
     * @param decimals        要生成的小数位数
     * @param decimalSeparator 小数分隔符为 . 或者 ,
     * @return 生成的字符串长度
     */
    public static int formatNumber(char[] buffer, float number, int maxlen, int decimals, char decimalSeparator) {

        int len = 0;

        // 数字为 0.0?

        if (decimals >= powersOfTen.length) {
            buffer[--maxlen] = '.';
            len++;
        } else if (number == 0.0f) {
            buffer[--maxlen] = '0';
            len++;
        } else {
            // 反转符号

            boolean negative = false;

            if (number < 0) {
                negative = true;
                number = -number;
            }
            if (decimals > powersOfTen.length) {
                decimals = powersOfTen.length - 1;
            }
            // Scaling makes the wanted digits an integer, e.g. 3.14159 with 2 decimals becomes 314
            // after rounding.
            number *= powersOfTen[decimals];

            long lval = Math.round(number);
            int ival = (int)(lval % 10);

            // Runs at least decimals+1 times so small values get leading zeros; 0.05 with 2
            // decimals writes 5, then 0, then the separator.
            while (lval != 0 || len < decimals + 1) {
                buffer[--maxlen] = (char)('0' + ival) ;

                lval /= 10;

                ival = (int)(lval % 10);
                len++;
                // 插入小数点
                if (decimals == len) {
                    buffer[--maxlen] = (char)decimalSeparator;
                    len += 1;
                }
            }
            // A separator left in front gets a 0 before it, so that trace ends as "0.05" with
            // length 4.
            if (buffer[maxlen] == decimalSeparator) {
                buffer[--maxlen] = '0';
                len++;
            }
            if (negative) {
                buffer[--maxlen] = '-';
                len++;
            }
        }
        return len;
    }

    public static void computeTicks(float axisMinimum, float axisMaximum,
            int labelCount, TickData outTicks) {
        double labelDelta = (axisMaximum - axisMinimum);

        if (labelCount == 0 || labelDelta <= 0) {
            outTicks.values = new float[0];
            outTicks.tickCount = 0;
            return;
        }


        // 可读性更好
        double rawInterval = labelDelta / labelCount;
        // Example: min 0, max 100, 6 labels gives raw 16.67, rounded to 20, so ticks are 0, 20,
        // 40, 60, 80 and 100.
        double interval = roundToSignificant(rawInterval);
        double intervalMagnitude = Math.pow(10.0,
                (int) Math.log10(interval));
        int intervalSigDigit = (int)(interval / intervalMagnitude);
        // A leading digit above 5 is replaced by the next power of ten, e.g. 70 becomes 100.
        if (intervalSigDigit > 5) {
            // 使用一位数的最小值乘以 10
            interval = Math.floor(10.0*intervalMagnitude);
        }

        double first = Math.ceil(axisMinimum / interval) * interval;
        // nextUp lifts the last multiple slightly so the <= test still keeps it when repeated
        // additions of interval drift past it.
        double last = nextUp(Math.floor(axisMaximum / interval) * interval);
        
        double f;
        int i;
        int n;

        // Counts ticks only, so the array can be sized before it is filled.
        for (f = first, n = 0; f <= last; f += interval, ++n) {
            
        }

        outTicks.tickCount = n;

        // A large enough array is reused; tickCount, not values.length, says how many entries are
        // valid.
        if (outTicks.values.length < n) {
            // 创建新数组
            outTicks.values = new float[n];
        }

        for (i = 0, f = first; i < n; i++, f += interval) {
            outTicks.values[i] = (float)f;
        }

        if (interval < 1) {
            // Enough decimals to show the spacing, e.g. an interval of 0.05 gives ceil(1.30) = 2.
            outTicks.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            outTicks.decimals = 0;
        }

    }
    /**
     * 将任意数字舍入为只有一位有效数字的数字。

     * 比如：0.0034567 -> 0.003
     *
     * @param number
     * @return 舍入后的数字
     */
    public static float roundToSignificant(double number) {

        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        // Shifts so a single digit stays before the point, e.g. 16.67 has ceil(log10) 2, so it is
        // scaled by 0.1, rounded to 2 and divided back to 20.
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10.f, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

}
