/*
 * A Runnable whose run bumps an instance counter, adds it to a static total and calls helper,
 * dropping its result; the other methods hold a switch over consecutive cases, one over widely
 * spaced cases, a caught parse failure, mixed parameter types and varargs.
 */
package cck.samples;

/** A class for the tests to load and edit. */
public class Sample implements Runnable {
    public int count;
    private String label = "x";
    static long total;

    public void run() {
        count++;
        total += count;
        helper(count);
    }

    /**
     * Sums 0 through n-1, so n = 4 gives 0+1+2+3 = 6; any n of zero or less gives 0.
     */
    static int helper(int n) {
        int sum = 0;
        for (int i = 0; i < n; i++)
            sum += i;
        return sum;
    }

    public String describe(int kind) {
        switch (kind) {
        case 1: return "one";
        case 2: return "two";
        case 3: return "three";
        default: return label;
        }
    }

    public int sparse(int key) {
        switch (key) {
        case 10: return 1;
        case 1000: return 2;
        default: return 0;
        }
    }

    public int guarded(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    double area(double scale, int times) {
        return scale * times;
    }

    int sum(int... values) {
        return values.length;
    }
}
