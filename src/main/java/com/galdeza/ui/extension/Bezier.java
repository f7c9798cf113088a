/*
 * Evaluates a Bézier curve of any degree at parameter t using Bernstein weights built from
 * factorials. Also maps a rate in 0–1 to an RGB triple that fades red to green, green to blue,
 * then blue to red.
 */
package com.galdeza.ui.extension;

import java.util.LinkedList;

public class Bezier {
    public static float[] bezier(LinkedList<Float> Lx, LinkedList<Float> Ly, float t) {
        float[] re = new float[2];
        // Degree is one less than the point count, and Ly needs at least as many entries as Lx.
        int num = Lx.size() - 1;
        float x = 0;
        float y = 0;
        for (int i = 0; i < Lx.size(); i++) {
            float now_x = Lx.get(i);
            float now_y = Ly.get(i);
            // For i = 0 the binomial coefficient is 1, so the factorial division is skipped.
            if (i == 0) {
                x += Math.pow(1 - t, num - i) * now_x * Math.pow(t, i);
                y += Math.pow(1 - t, num - i) * now_y * Math.pow(t, i);
            } else {
                // The coefficient uses long division of factorials, for example num = 3 and i = 1
                // gives 6 / 1 / 2 = 3.
                x += (factorial(num) / factorial(i) / factorial(num - i)) * now_x * Math.pow(1 - t, num - i) * Math.pow(t, i);
                y += (factorial(num) / factorial(i) / factorial(num - i)) * now_y * Math.pow(1 - t, num - i) * Math.pow(t, i);
            }
        }
        re[0] = x;
        re[1] = y;
        return re;
    }

    /**
     * Returns -1 for negative n, and recursion depth grows with n.
     */
    public static long factorial(int n) {
        if (n < 0) {
            return -1;
        } else if (n == 0 || n == 1) {
            return 1;
        } else {
            return n * factorial(n - 1);
        }
    }

    /**
     * 彩虹色
     */
    public static int[] rainBow(float rate) {
        int[] rgbs = new int[]{0, 0, 0};
        // For example, rate 0.167 gives value 127.755, so green is 127 and red is 127.
        if (rate < 0.334) {
            float value = rate * 3.0f * 255.0f;
            rgbs[1] = (int) value;
            rgbs[0] = (int) (255.0f - value);
        } else if (rate < 0.667) {
            double value = (rate - 0.334) * 3 * 255;
            rgbs[1] = (int) (255 - value);
            rgbs[2] = (int) value;
        } else {
            double value = (rate - 0.667) * 3 * 255;
            rgbs[2] = (int) (255 - value);
            rgbs[0] = (int) value;
        }
        return rgbs;
    }
}
